package me.Weltero.hyclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.charset.StandardCharsets;

import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.ModuleManager;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.SlayerManager;
import me.Weltero.hyclient.util.events.EventManager;

import net.arikia.dev.drpc.DiscordRPC;

import org.apache.commons.io.FileUtils;
import org.junit.jupiter.api.Test;

class StartStopTest {

    @Test
    void startRegistersListenersAndModulesAndReadsTheSavedFiles() throws Exception {
        Host.start();
        assertTrue(EventManager.getManager().methods.containsKey(Client.class));
        assertTrue(ModuleManager.getModuleManager().modules.stream().anyMatch(m -> m.getName().equals("ManaBar")));
        assertTrue(Settings.getSettings().getSetting("BPS").getBoolean());
        Module health = ModuleManager.getModuleManager().modules.stream().filter(m -> m.getName().equals("HealthBar")).findFirst().get();
        assertEquals(20.0, health.getPos().getPercY());
        assertTrue(new File(Host.data, "accounts.json").exists());
    }

    @Test
    void stopSavesSettingsAndSlayerCountsAndEndsThePresence() throws Exception {
        Host.start();
        Settings.getSettings().getSetting("JerryTimer").setValue("false");
        Host.mc.shutdown();
        assertTrue(FileUtils.readFileToString(new File(Host.data, "settings.txt"), StandardCharsets.UTF_8).contains("JerryTimer: false"));
        assertTrue(new File(Host.data, "slayers.json").length() > 0);
        assertTrue(!DiscordRPC.isInitialized());
        Settings.getSettings().getSetting("JerryTimer").setValue("true");
    }
}
