/*
 * While the player is in the crystal hollows and CrystalWaypoints is on, stores the player's
 * position on the first sighting of each scoreboard line carrying a marker character, draws each
 * such line as a label there during world rendering, and forgets them all on a world change.
 */
package me.Weltero.hyclient.util;

import java.util.HashMap;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.PlayerChangeWorldEvent;
import me.Weltero.hyclient.util.events.impl.RenderEvent;
import me.Weltero.hyclient.util.events.impl.TimerEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.util.BlockPos;

public class TemporaryWaypoints {

    /**
     * Static because Eventt.run() invokes listeners on a new instance each time, so an instance
     * field would not persist between calls.
     */
    public static HashMap<String, BlockPos> waypoints = new HashMap<>();

    @Event
    public void tickerEvent(TimerEvent e) {
        // True for both the 20 and the 1200 timer events, so the scan also runs on minute events.
        if (e.getTicks() % 20 == 0) {
            if (Client.getClient().currentArea.equals("crystal hollows") && Settings.getSettings().getSetting("CrystalWaypoints").getBoolean()) {
                // remember where the player stood when each location line first showed up
                for (String s : Utils.getScoreboardLines()) {
                    if (s.contains("\u23e3")) {
                        if (!waypoints.containsKey(s))
                            waypoints.put(s, Minecraft.getMinecraft().thePlayer.getPosition());
                    }
                }
            }
        }
    }

    @Event
    public void render(RenderEvent e) {
        if (e.getType() != RenderEvent.RenderType.WORLD)
            return;

        waypoints.forEach((s, pos) -> {
            Utils.drawString(s, pos.getX() + .5, pos.getY() + .5, pos.getZ() + .5, e.getPartialTicks());
        });
    }

    @Event
    public void changeWorld(PlayerChangeWorldEvent e) {
        waypoints.clear();
    }
}
