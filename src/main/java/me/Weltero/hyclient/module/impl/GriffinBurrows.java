/*
 * Keeps the client's burrow lists in step with play. Burrows are reloaded when a timer event
 * reports 1200 ticks and BurrowBeams is on, or on any right click while holding an item whose name
 * contains "Ancestral". Left-clicking a block with such an item moves the burrow with matching
 * coordinates from griffinBurrows to foundGriffinBurrows. A separate thread drops that burrow from
 * the found list three minutes later.
 */
package me.Weltero.hyclient.module.impl;

import com.google.gson.JsonObject;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.TimerEvent;
import me.Weltero.hyclient.util.events.impl.player.PlayerEvent;
import me.Weltero.hyclient.util.events.impl.player.PlayerEventType;

import net.minecraft.util.BlockPos;

public class GriffinBurrows {

	@Event
	public void minute(TimerEvent e) {
		if(e.getTicks() == 1200 && Settings.getSettings().getSetting("BurrowBeams").getBoolean())
			Client.getClient().loadBurrows();
	}
	
	@Event
	public void mineBurrow(PlayerEvent e) {
		// nothing held: no Ancestral item to check
		if(e.getPlayer().getCurrentEquippedItem() == null) return;
		if(e.getType() == PlayerEventType.LEFT_CLICK_BLOCK) {
			if(e.getPlayer().getCurrentEquippedItem().getDisplayName().contains("Ancestral")) {
				for(JsonObject o : Client.getClient().griffinBurrows) {
					BlockPos pos = new BlockPos(o.get("x").getAsInt(),o.get("y").getAsInt(), o.get("z").getAsInt());
					// Matches on X and Z only, so the clicked block's height does not matter.
					if(e.getEventBlock().getX() == pos.getX() && e.getEventBlock().getZ() == pos.getZ()) {
						Client.getClient().griffinBurrows.remove(o);
						Client.getClient().foundGriffinBurrows.add(o);
						new Thread(() -> {
							try {
								Thread.sleep(1000 * 60 * 3); // 3 minutes
								Client.getClient().foundGriffinBurrows.remove(o);
							} catch (Exception e1) {}
						}).start();
						// Leaving right after the removal keeps the loop from advancing over the
						// changed list.
						return;
					}
				}
			}
		}
		if(e.getType() == PlayerEventType.RIGHT_CLICK_AIR || e.getType() == PlayerEventType.RIGHT_CLICK_BLOCK
				|| e.getType() == PlayerEventType.RIGHT_CLICK_ENTITY) {
				if(e.getPlayer().getCurrentEquippedItem().getDisplayName().contains("Ancestral"))
					Client.getClient().loadBurrows();
		}
	}
	
}
