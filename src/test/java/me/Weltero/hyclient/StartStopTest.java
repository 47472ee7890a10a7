/*
 * Tests start-up and shutdown against the program Host starts. It checks what start registers and
 * reads back from the files Host wrote, that init carries on past an unreadable accounts file, and
 * what shutdown writes. The second test swaps out shared state first and restores it in a finally
 * block, so later tests see the program as it was started.
 */
package me.Weltero.hyclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;

import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.ModuleManager;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.AccountManager;
import me.Weltero.hyclient.util.SlayerManager;
import me.Weltero.hyclient.util.events.EventInfo;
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
        // True because Host wrote "BPS: true" to settings.txt before the start.
        assertTrue(Settings.getSettings().getSetting("BPS").getBoolean());
        Module health = ModuleManager.getModuleManager().modules.stream().filter(m -> m.getName().equals("HealthBar")).findFirst().get();
        // The y of 20.0 written to positions.txt comes back as the module's percY.
        assertEquals(20.0, health.getPos().getPercY());
        assertTrue(new File(Host.data, "accounts.json").exists());
    }

    @Test
    void anUnreadableAccountsFileIsReportedAndTheRestOfTheStartStillRuns() throws Exception {
        Host.start();
        // Saved before the file is broken and the fields are cleared.
        JsonObject accounts = AccountManager.getManager().accounts, slayer = SlayerManager.slayer;
        HashMap<Class, ArrayList<EventInfo>> listeners = EventManager.getManager().methods;
        try {
            // Truncated JSON text, so reading the accounts fails.
            FileUtils.writeStringToFile(new File(Host.data, "accounts.json"), "{\"selected\":", StandardCharsets.UTF_8);
            SlayerManager.slayer = null;
            // A fresh listener map, so init registers into it and not into the map in use.
            EventManager.getManager().methods = new HashMap<>();
            Client.getClient().init();
            // The slayer table is loaded again with a "zombie" entry, which shows init ran past
            // the failed accounts read.
            assertTrue(SlayerManager.slayer != null && SlayerManager.slayer.has("zombie"));
        } finally {
            EventManager.getManager().methods = listeners;
            SlayerManager.slayer = slayer;
            AccountManager.getManager().accounts = accounts;
            // Writes the restored accounts back so the file on disk is readable again.
            AccountManager.getManager().save();
        }
    }

    @Test
    void stopSavesSettingsAndSlayerCountsAndEndsThePresence() throws Exception {
        Host.start();
        Settings.getSettings().getSetting("JerryTimer").setValue("false");
        Host.mc.shutdown();
        assertTrue(FileUtils.readFileToString(new File(Host.data, "settings.txt"), StandardCharsets.UTF_8).contains("JerryTimer: false"));
        assertTrue(new File(Host.data, "slayers.json").length() > 0);
        assertTrue(!DiscordRPC.isInitialized());
        // Resets the value in memory after the saved file has been checked.
        Settings.getSettings().getSetting("JerryTimer").setValue("true");
    }
}
