/*
 * Exercises the options screen with simulated button state, clicks, drags, the wheel and Escape.
 * The tests toggle a boolean row, pick a colour and chroma, drag a slider and check that
 * settings.txt is saved on close. The screen reads the LWJGL button state during frames as well as
 * receiving click events, so click() sets both in the host's order. The three settings it changes
 * are saved before each test and set back after, and the button is released so no later frame sees
 * it held.
 */
package me.Weltero.hyclient.gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Color;
import java.io.File;
import java.nio.charset.StandardCharsets;

import me.Weltero.hyclient.Host;
import me.Weltero.hyclient.settings.Settings;

import net.minecraft.client.Minecraft;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.lwjgl.input.Mouse;

/**
 * The options screen at the host's 427x240: category buttons at x 58 to 138 from y 25, every 20;
 * rows at x 213 to 353 from y 40, every 25; the General colour row's picker has its gradient at
 * x 12 to 267, y 65 to 215 and its chroma swatch at x 287 to 297, y 80 to 90.
 */
class GuiOptionsTest {

    /**
     * These are the only settings the tests change; saved holds their values in the same order.
     */
    static final String[] KEYS = {"HealthBar", "HealthBarColor", "MapSize"};
    String[] saved = new String[KEYS.length];
    Minecraft mc;

    @BeforeEach
    void open() throws Exception {
        mc = Host.start();
        for (int i = 0; i < KEYS.length; i++) saved[i] = set(KEYS[i]).getValue();
        mc.displayGuiScreen(new GuiOptions());
        frame(0, 0);
    }

    @AfterEach
    void restore() {
        Mouse.setButtonDown(0, false);
        mc.displayGuiScreen(null);
        for (int i = 0; i < KEYS.length; i++) set(KEYS[i]).setValue(saved[i]);
    }

    static Settings.Setting set(String key) {
        return Settings.getSettings().getSetting(key);
    }

    /**
     * Clears the frame log, runs one frame with the mouse at x,y and returns what was drawn.
     */
    String frame(int x, int y) {
        mc.frameLog.clear();
        mc.runFrame(x, y, 1);
        return String.join("\n", mc.frameLog);
    }

    /** A press and release as the host gives them: button state, click, frames. */
    void click(int x, int y) throws Exception {
        // The button goes down before the click event, and each event is followed by a frame. This
        // way code that polls Mouse and code that handles events both see exactly one press.
        Mouse.setButtonDown(0, true);
        mc.currentScreen.hostMouseClicked(x, y, 0);
        frame(x, y);
        Mouse.setButtonDown(0, false);
        mc.currentScreen.hostMouseReleased(x, y, 0);
        frame(x, y);
    }

    @Test
    void categoriesTogglesPickerSlidersWheelAndSaveOnClose() throws Exception {
        boolean health = set("HealthBar").getBoolean();
        // 250,95 falls in the row from y 90 to 115, which is the HealthBar toggle.
        click(250, 95);
        assertEquals(!health, set("HealthBar").getBoolean());

        // 320,120 hits the HealthBarColor row just below and opens its picker.
        click(320, 120);
        Mouse.setButtonDown(0, true);
        mc.currentScreen.hostMouseClicked(100, 100, 0);
        mc.currentScreen.hostMouseClickMove(100, 100, 0, 50);
        Mouse.setButtonDown(0, false);
        mc.currentScreen.hostMouseReleased(100, 100, 0);
        // 100,100 is 88 px right of and 35 px below the gradient's corner at 12,65. That gives hue
        // 0, saturation 88/255 and brightness 1 - 35/150, and the setting stores the RGB int as
        // text.
        assertEquals(Color.HSBtoRGB(0, (1f / 255) * 88, 1 - (1f / 150) * 35) + "", set("HealthBarColor").getValue());
        // A second click on the same row closes the picker, so its backdrop rect is no longer
        // drawn.
        click(320, 120);
        assertTrue(!frame(0, 0).contains("rect 7,60 to 302,220 colour ff000000"));

        // 98,50 lies in the second category button, which spans y 45 to 65.
        click(98, 50);
        assertTrue(frame(0, 0).contains("text \"Dungeon Map Size\" at 218,95"));
        mc.currentScreen.hostMouseClicked(260, 104, 0);
        // The slider track starts at x 253. A drag 50 px along gives 1.5, and every drag in these
        // tests fits 3 times the offset over 100.
        mc.currentScreen.hostMouseClickMove(253 + 50, 104, 0, 50);
        mc.currentScreen.hostMouseReleased(253 + 50, 104, 0);
        assertEquals("1.5", set("MapSize").getValue());
        assertTrue(frame(0, 0).contains("text \"150%\""));

        // One wheel step of -120 scrolls the rows up 15 px, moving the text from y 95 to 80.
        Mouse.addWheel(-120);
        assertTrue(frame(0, 0).contains("text \"Dungeon Map Size\" at 218,80"));

        // Escape, typed as char 27 with key code 1, closes the screen and writes settings.txt.
        mc.currentScreen.hostKeyTyped((char) 27, 1);
        assertEquals(null, mc.currentScreen);
        String file = FileUtils.readFileToString(new File(Host.data, "settings.txt"), StandardCharsets.UTF_8);
        assertTrue(file.contains("MapSize: 1.5\n") && file.contains("HealthBar: " + !health + "\n"));
    }

    @Test
    void aHeldButtonFlipsARowOncePerPress() {
        boolean health = set("HealthBar").getBoolean();
        // The button is held across three frames with no click events, and the row flips only
        // once. A frame with the button up re-arms it, and the next held frame flips it back.
        Mouse.setButtonDown(0, true);
        for (int i = 0; i < 3; i++) frame(250, 95);
        assertEquals(!health, set("HealthBar").getBoolean());
        Mouse.setButtonDown(0, false);
        frame(250, 95);
        Mouse.setButtonDown(0, true);
        frame(250, 95);
        assertEquals(health, set("HealthBar").getBoolean());
    }

    @Test
    void theChromaSwatchStoresChromaWithTheSpeedWhenScrolledAndASecondRowClickCloses() throws Exception {
        click(320, 120);
        // After the scroll the picker sits 15 px higher, so its swatch is hit at 292,70 instead of
        // within y 80 to 90.
        Mouse.addWheel(-120);
        assertTrue(frame(0, 0).contains("rect 7,45 to 302,205 colour ff000000"));
        click(292, 70);
        // The stored value is chroma with the speed after the dot.
        assertEquals("chroma.10", set("HealthBarColor").getValue());
        // A later click on the gradient at 100,85 leaves the chroma value unchanged.
        click(100, 85);
        assertEquals("chroma.10", set("HealthBarColor").getValue());
        // The colour row, moved up to y 105 by the scroll, closes the picker when clicked again.
        click(320, 105);
        assertTrue(!frame(0, 0).contains("rect 7,45 to 302,205"));
    }

    @Test
    void theSliderRoundsItsValueToOneDecimalAndReachesItsMaximumAtTheTrackEnd() throws Exception {
        click(98, 50);
        frame(0, 0);
        mc.currentScreen.hostMouseClicked(260, 104, 0);
        // 37 px along gives 1.11, which is stored rounded to one decimal as 1.1.
        mc.currentScreen.hostMouseClickMove(253 + 37, 104, 0, 50);
        assertEquals("1.1", set("MapSize").getValue());
        // At 100 px along, the track's end, the value reaches its maximum of 3.0.
        mc.currentScreen.hostMouseClickMove(253 + 100, 104, 0, 50);
        assertEquals("3.0", set("MapSize").getValue());
    }
}
