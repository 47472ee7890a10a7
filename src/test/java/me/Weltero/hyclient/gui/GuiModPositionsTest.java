/*
 * Checks the module position editor end to end. Holding right shift for one tick opens it, and a
 * press, drag and release move the HealthBar module and write positions.txt. Loading from that
 * file then brings the position back. The test also clicks the Shop and options widgets, and at
 * the end it restores and saves the module's original percentages.
 */
package me.Weltero.hyclient.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

import me.Weltero.hyclient.Host;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.ModuleManager;

import net.minecraft.client.Minecraft;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Keyboard;

class GuiModPositionsTest {

    @Test
    void rightShiftOpensTheEditorWhereADragMovesAModuleAndAReleaseSavesIt() throws Exception {
        Minecraft mc = Host.start();
        Module health = ModuleManager.getModuleManager().modules.stream().filter(m -> m.getName().equals("HealthBar")).findFirst().get();
        double px = health.getPos().getPercX(), py = health.getPos().getPercY();
        // 70% of 427 and 85% of 240 put the module's corner at 298,204 in whole pixels.
        health.setPosPerc(70, 85);
        Keyboard.setKeyDown(Keyboard.KEY_RSHIFT, true);
        try {
            Host.line("tick 1");
        } finally {
            // The key is released even if the tick throws, because the keyboard state is shared
            // with later tests.
            Keyboard.setKeyDown(Keyboard.KEY_RSHIFT, false);
        }
        assertTrue(mc.currentScreen instanceof GuiModPositions);

        // HealthBar is at 298,204 and 100x10: grabbed 10 right and 3 below its corner.
        mc.currentScreen.hostMouseClicked(308, 207, 0);
        mc.currentScreen.hostMouseClickMove(208, 107, 0, 50);
        mc.currentScreen.hostMouseReleased(208, 107, 0);
        // The drag to 208,107 keeps the 10,3 grab offset, so the corner lands at 198,104, and 104
        // of 240 is the expected percentage.
        assertEquals(104 * 100.0 / 240, health.getPos().getPercY(), 1e-9);
        String saved = FileUtils.readFileToString(new File(Host.data, "positions.txt"), StandardCharsets.UTF_8);
        assertTrue(saved.contains("{\"name\":\"HealthBar\",\"x\":" + health.getPos().getPercX() + ","));
        // Zeroing the position first means only the load from file can bring back the expected x,
        // 198 of 427.
        health.setPosPerc(0, 0);
        ModuleManager.getModuleManager().load();
        assertEquals(198 * 100.0 / 427, health.getPos().getPercX(), 1e-9);

        // Shop asks java.awt.Desktop to browse; headless, the desktop refuses and the host's
        // dispatch prints that, the editor staying open.
        PrintStream err = System.err;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Standard error is captured so the printed failure can be checked, and it is restored in
        // the finally block.
        System.setErr(new PrintStream(out, true, StandardCharsets.UTF_8));
        try {
            mc.currentScreen.hostMouseClicked(170, 130, 0);
        } finally {
            System.setErr(err);
        }
        String printed = out.toString(StandardCharsets.UTF_8);
        assertTrue(printed.contains("java.awt.Desktop") && printed.contains("GuiModPositions.widgetClicked"), printed);
        assertTrue(mc.currentScreen instanceof GuiModPositions);

        // The widget at 230,130 replaces the editor with the options screen.
        mc.currentScreen.hostMouseClicked(230, 130, 0);
        assertTrue(mc.currentScreen instanceof GuiOptions);
        mc.displayGuiScreen(null);

        health.setPosPerc(px, py);
        ModuleManager.getModuleManager().save();
    }
}
