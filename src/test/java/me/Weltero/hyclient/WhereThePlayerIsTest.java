/*
 * Tests how Client tracks where the player is, the Discord presence line and the timed alert
 * pop-up. It drives the shared program through Main.join, the action bar and Host.line messages.
 * Each test starts and ends joined to the Hypixel address, with an action bar set before and
 * cleared after, so state from one test does not reach the next.
 */
package me.Weltero.hyclient;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.reflect.Field;

import me.Weltero.hyclient.util.Info;
import me.Weltero.hyclient.util.Status;
import me.Weltero.hyclient.util.events.impl.PlayerChangeWorldEvent;

import net.arikia.dev.drpc.DiscordRPC;
import net.minecraft.client.Minecraft;
import net.minecraft.client.main.Main;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Jobs 3, 4 and 5: where the player is, the Discord line, the event alert pop-up. */
class WhereThePlayerIsTest {
    Minecraft mc;
    Client c = Client.getClient();

    @BeforeEach
    void join() throws Exception {
        mc = Host.start();
        Main.join(mc, "mc.hypixel.net");
        // Gives the program a health and mana action bar for every test.
        mc.ingameGUI.setRecordPlaying("§c100/100❤     §b50/50✎ Mana");
    }

    @AfterEach
    void leave() {
        Main.join(mc, "mc.hypixel.net");
        mc.ingameGUI.setRecordPlaying("");
        // Rejoining resets the location, and twenty ticks let the tick-driven checks clear what
        // each test set.
        Host.line("tick 20");
    }

    @Test
    void areaAndSoulAreaComeFromTheTabListOnSkyblockAndClearOffIt() {
        Host.line("sidebar §e§lSKYBLOCK");
        Host.line("tab Area: Dwarven Mines");
        Host.line("tick 20");
        // After 20 ticks the area from the tab line is stored in lower case, and the soul area
        // becomes mining_3.
        assertEquals("dwarven mines", c.currentArea);
        assertEquals("mining_3", c.soulArea);
        // Joining again and then ticking clears both to empty strings.
        Main.join(mc, "mc.hypixel.net");
        Host.line("tick 20");
        assertEquals("", c.currentArea);
        assertEquals("", c.soulArea);
    }

    @Test
    void discordLineFollowsSkyblockServerAndMenus() {
        Host.line("sidebar SKYBLOCK");
        Host.line("tick 1");
        assertEquals("Playing Skyblock", DiscordRPC.getPresence().state);
        Main.join(mc, "play.example.org");
        Host.line("tick 1");
        // Away from the Hypixel address, the line names the server: "On " followed by its address.
        assertEquals("On play.example.org", DiscordRPC.getPresence().state);
        mc.thePlayer = null;
        mc.theWorld = null;
        mc.setServerData(null);
        // With no player, world or server data, one runTick switches the line to "In menus".
        mc.runTick();
        assertEquals("In menus", DiscordRPC.getPresence().state);
    }

    @Test
    void alertSlidesInStaysSlidesOutAndIsDropped() throws Exception {
        Info info = c.information = new Info("§6Jacob Farming Contest", "§eEvent starts in\n§e5 minutes!");
        // On its first tick the title is drawn at x 150 with a negative y, above the screen, while
        // it slides in.
        assertTrue(Host.line("tick 1").contains("text \"§6Jacob Farming Contest\" at 150,-"));
        assertEquals(Status.SHOWING, info.getStatus());
        // Backdates the alert's private send time so each stage is reached without waiting.
        sentAgo(info, 3000);
        // 3000 ms in, the alert rests at y 24 and is VISIBLE. At 6500 ms it is HIDING, and at 7100
        // ms it is DELETE and that same tick clears c.information.
        assertTrue(Host.line("tick 1").contains("text \"§6Jacob Farming Contest\" at 150,24"));
        assertEquals(Status.VISIBLE, info.getStatus());
        sentAgo(info, 6500);
        Host.line("tick 1");
        assertEquals(Status.HIDING, info.getStatus());
        sentAgo(info, 7100);
        Host.line("tick 1");
        assertEquals(Status.DELETE, info.getStatus());
        assertNull(c.information);
    }

    private static void sentAgo(Info info, long ms) throws Exception {
        Field f = Info.class.getDeclaredField("send");
        f.setAccessible(true);
        f.setLong(info, System.currentTimeMillis() - ms);
    }

    @Test
    void skyblockNeedsAddressAndTitleDungeonNeedsSkyblockWorldChangeClearsBoth() {
        Main.join(mc, "play.example.org");
        Host.line("actionbar 100/100❤     0/0 Secrets");
        Host.line("sidebar SKYBLOCK");
        Host.line("score  §7⏣ The Catacombs §7(F1)");
        // Away from the Hypixel address neither flag is set, whatever the sidebar and score say.
        assertFalse(c.isOnSkyblock());
        assertFalse(c.isInDungeon());
        Main.join(mc, "mc.hypixel.net");
        // On Hypixel, a sidebar title other than SKYBLOCK still leaves both flags false.
        Host.line("sidebar PROTOTYPE");
        Host.line("score  §7⏣ The Catacombs §7(F1)");
        assertFalse(c.isOnSkyblock());
        assertFalse(c.isInDungeon());
        Host.line("sidebar SKYBLOCK");
        // The SKYBLOCK title alone is enough for Skyblock; the dungeon flag waits for the
        // Catacombs score line.
        assertTrue(c.isOnSkyblock());
        assertFalse(c.isInDungeon());
        Host.line("score  §7⏣ The Catacombs §7(F1)");
        assertTrue(c.isInDungeon());
        // A world change clears both flags at once.
        new PlayerChangeWorldEvent().run();
        assertFalse(c.isOnSkyblock());
        assertFalse(c.isInDungeon());
    }
}
