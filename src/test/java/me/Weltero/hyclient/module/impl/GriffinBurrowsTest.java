/*
 * Checks griffin burrow tracking. Burrows come from the griffin section of the served profile and
 * are fetched after a minute of ticks and again on a right click. A burrow dug with the Ancestral
 * Spade moves to the found list and stays out of later fetches. The session, the BurrowBeams
 * setting, the held item, the served file and both burrow lists are reset at the end.
 */
package me.Weltero.hyclient.module.impl;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.File;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.Host;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.impl.player.PlayerEvent;
import me.Weltero.hyclient.util.events.impl.player.PlayerEventType;

import net.minecraft.client.Minecraft;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;
import net.minecraft.util.Session;

import org.junit.jupiter.api.Test;

class GriffinBurrowsTest {
    /**
     * The session's player id must match the member key in the served profile for the burrows to
     * be read.
     */
    static final String UUID = "0123456789abcdef0123456789abcdef";

    @Test
    void burrowsAreFetchedEachMinuteAndOnARightClickAndDroppedWhenDug() throws Exception {
        Minecraft mc = Host.start();
        Client c = Client.getClient();
        Session session = mc.session;
        Settings.Setting beams = Settings.getSettings().getSetting("BurrowBeams");
        try {
            mc.session = new Session("Player", UUID, "0", "legacy");
            beams.setValue("true");
            serve("{\"x\":5,\"y\":70,\"z\":-8,\"type\":0}");
            // 1200 ticks is one minute at 20 ticks a second, which triggers the periodic fetch.
            // The result is waited for rather than read at once.
            Host.line("tick 1200");
            Host.waitFor(() -> c.griffinBurrows.size() == 1);
            mc.thePlayer.inventory.setInventorySlotContents(mc.thePlayer.inventory.currentItem,
                    new ItemStack(Item.getByNameOrId("golden_sword")).setStackDisplayName("§aAncestral Spade"));
            // The left click is on 5,69,-8, the block just below the burrow at y 70.
            new PlayerEvent(mc.thePlayer, PlayerEventType.LEFT_CLICK_BLOCK, new BlockPos(5, 69, -8)).run();
            assertEquals(0, c.griffinBurrows.size());
            assertEquals(1, c.foundGriffinBurrows.size());
            // The dug burrow is served again alongside a new one. After the right-click fetch only
            // the new burrow at x -1 is listed, because the found list keeps the old one out.
            serve("{\"x\":5,\"y\":70,\"z\":-8,\"type\":0},{\"x\":-1,\"y\":71,\"z\":3,\"type\":0}");
            new PlayerEvent(mc.thePlayer, PlayerEventType.RIGHT_CLICK_AIR, null).run();
            Host.waitFor(() -> c.griffinBurrows.size() == 1 && c.griffinBurrows.get(0).get("x").getAsInt() == -1);
        } finally {
            mc.session = session;
            beams.setValue("false");
            mc.thePlayer.inventory.setInventorySlotContents(mc.thePlayer.inventory.currentItem, null);
            new File(Host.web, "api.hypixel.net/Skyblock/profiles").delete();
            c.griffinBurrows.clear();
            c.foundGriffinBurrows.clear();
        }
    }

    static void serve(String burrows) throws Exception {
        Host.serve("api.hypixel.net/Skyblock/profiles", "{\"profiles\":[{\"members\":{\"" + UUID + "\":{\"griffin\":{\"burrows\":[" + burrows + "]}}}}]}");
    }
}
