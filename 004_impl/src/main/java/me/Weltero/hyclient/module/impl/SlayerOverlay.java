/*
 * Tracks one slayer quest at a time from chat lines and the scoreboard, and draws its progress as
 * an on-screen overlay. The quest-start message picks the slayer type and builds the overlay text.
 * The boss-slain message adds one to that type's stored boss count, saves it, reports the kill
 * time and clears all shared static state. Every 20 ticks the scoreboard is polled to stamp alert
 * times. render shows those alerts for a few seconds and draws the overlay text with a live timer.
 */
package me.Weltero.hyclient.module.impl;

import java.util.Map.Entry;

import com.google.gson.JsonElement;
import com.google.gson.JsonPrimitive;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.util.SlayerManager;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.MessageEvent;
import me.Weltero.hyclient.util.events.impl.TimerEvent;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;

public class SlayerOverlay extends Module {

	/**
	 * Overlay text, one line per newline; a line containing %s gets the elapsed time inserted at
	 * draw time, and null hides the overlay.
	 */
	static String str = "";
	
	public static String type = null;
	
	/**
	 * Millisecond timestamps where -1 means unset; for the alert fields render compares now minus
	 * the value against a window.
	 */
	static long started = -1;
	public static long bossSoonNotif = -1;
	public static long minibossNotif = -1;
	public static long bossStarted = -1;
	
	public SlayerOverlay() {
		super("SlayerOverlay", true);
	}
	
	@Event
	public void chat(MessageEvent ev) {
		if(ev.getMessage().contains("§5§l» §7Slay")) {
			// Keeps the text after "§7worth of ", strips formatting and a trailing "s.", and the
			// first letter chooses the type.
			String slayer = mc.fontRendererObj.getUnformatedString(ev.getMessage().split("§7worth of ")[1]).replace("s.", "");
			if(slayer.startsWith("Z")) {
				str = "§2§lZombie slayer\n";
				type = "zombie";
			}
			if(slayer.startsWith("S")) {
				str = "§8§lSpider slayer\n";
				type = "spider";
			}
			if(slayer.startsWith("W")) {
				str = "§7§lWolf slayer\n";
				type = "wolf";
			}
			if(slayer.startsWith("E")) {
				str = "§5§lEnderman slayer\n";
				type = "enderman";
			}
			
			//showing time
			str += "§a§lTime: §7%s";
			
			//showing drops
			str += "\n§7\n§a§lDrops:\n";
			// Each key of the type's stored JSON object becomes a drop line, always shown with a
			// count of 0.
			if(SlayerManager.get().slayer != null && SlayerManager.get().slayer.has(type)) {
				for(Entry<String, JsonElement> e : SlayerManager.get().get(type).getAsJsonObject().entrySet())
					str += e.getKey() + "§7: 0\n";
			}
			
			//showing bosses
			str += "§a§lBosses: §7" + (SlayerManager.get().slayer != null && SlayerManager.get().slayer.has(type) && SlayerManager.get().slayer.get(type).getAsJsonObject().has("bosses") ? SlayerManager.get().slayer.get(type).getAsJsonObject().get("bosses").getAsInt() : 0);

			
			// Start point for the %s timer in render and the kill time reported later.
			started = System.currentTimeMillis();
		}
		
		if(ev.getMessage().contains("§6§lNICE! SLAYER BOSS SLAIN!§r") && type != null) {
			if(type != null) {
				int amt;
				SlayerManager s = SlayerManager.get();
				// The count is held as a JSON primitive and replaced with amt+1, so 4 becomes 5; a
				// missing count starts at 1, and the file is saved either way.
				if(SlayerManager.get().slayer.get(type).getAsJsonObject().has("bosses")) {
					amt = SlayerManager.get().slayer.get(type).getAsJsonObject().get("bosses").getAsInt();
					SlayerManager.get().slayer.get(type).getAsJsonObject().remove("bosses");
					SlayerManager.get().slayer.get(type).getAsJsonObject().add("bosses", new JsonPrimitive(amt+1));
				} else {
					SlayerManager.get().slayer.get(type).getAsJsonObject().add("bosses", new JsonPrimitive(1));
				}
				s.save();
			}
			// Subtracts 2000 ms before converting; for example 135000 ms elapsed gives 133 s,
			// reported as 2m 13s.
			int seconds = (int) (System.currentTimeMillis() - started - 2000)/(1000);
			int minutes = seconds / 60;
			seconds -= minutes * 60;
			Client.getClient().sendMessage("§a§l" + type + " slayer killed in " + minutes + "m " + seconds + "s");
			// Clearing everything hides the overlay and stops alerts until the next quest message.
			str = null;
			started = -1;
			type = null;
			bossStarted = -1;
			minibossNotif = -1;
			bossSoonNotif = -1;
		}
	}
	
	@Event
	public void timer(TimerEvent e) {
		// Polls only once every 20 ticks and only while a quest is active.
		if(e.getTicks() % 20 != 0 || type == null)
			return;
		
		for(String s : Utils.getScoreboardLines()) {
			// Set only once, so a later poll that still sees the line keeps the first spawn time.
			if(s.contains("§eSlay the boss") && bossStarted == -1)
				bossStarted = System.currentTimeMillis();
			
			if(s.endsWith("§7ills")) {
				// The second space-separated token reads like 95/100; fewer than 10 remaining
				// (here 5) refreshes the alert time on every poll.
				String[] str = mc.fontRendererObj.getUnformatedString(s.split(" ")[1]).split("/");
				if(Integer.parseInt(str[1])-Integer.parseInt(str[0]) < 10)
					bossSoonNotif = System.currentTimeMillis();
			}
			
		}
		
	}
	
	@Override
	public void render(Position pos) {
		// Only one alert shows at a time, in this order of priority; dividing the translation by
		// the scale puts the text at screen center, 20 scaled units higher.
		if(System.currentTimeMillis() - bossStarted < 5000) {
			GlStateManager.pushMatrix();
			double scale = 4;
			GlStateManager.scale(scale, scale, 1);
			GlStateManager.translate(GuiScreen.width / 2 / scale, GuiScreen.height / 2 / scale - 20, 0);
			mc.fontRendererObj.drawCenteredString("§c§lSLAYER BOSS SPAWNED!", 0, 0);
			GlStateManager.popMatrix();
		} else if(System.currentTimeMillis() - bossSoonNotif < 5000) {
			GlStateManager.pushMatrix();
			double scale = 4;
			GlStateManager.scale(scale, scale, 1);
			GlStateManager.translate(GuiScreen.width / 2 / scale, GuiScreen.height / 2 / scale - 20, 0);
			mc.fontRendererObj.drawCenteredString("§cBOSS SPAWN SOON!", 0, 0);
			GlStateManager.popMatrix();
		} else if(System.currentTimeMillis() - minibossNotif < 3000 && bossStarted == -1) {
			GlStateManager.pushMatrix();
			double scale = 4;
			GlStateManager.scale(scale, scale, 1);
			GlStateManager.translate(GuiScreen.width / 2 / scale, GuiScreen.height / 2 / scale - 20, 0);
			mc.fontRendererObj.drawCenteredString("§cMINIBOSS!", 0, 0);
			GlStateManager.popMatrix();
		}
		if(str != null) {
			int i = 0;
			for(String s : str.split("\n")) {
				if(s.contains("%s")) {
					String time = "";
					// For example 83000 ms gives 83 s, shown as 1m 23s.
					int seconds = (int) (System.currentTimeMillis() - started)/(1000);
					int minutes = seconds / 60;
					seconds -= minutes * 60;
					time = minutes + "m " + seconds + "s";
					s = s.replace("%s", time);
				}
				mc.fontRendererObj.drawString(s, pos.getX(), pos.getY() + (i) * mc.fontRendererObj.FONT_HEIGHT, -1);
				i++;
			}
		}
	}
	
	@Override
	public void renderMenu(Position pos) {
		int i;
		// Menu preview using fixed zombie sample text plus the stored zombie drop keys.
		String str = "§2§lZombie slayer\n§a§lTime: §71m 23s\n§7\n§a§lDrops:\n";
		if(SlayerManager.get().slayer != null && SlayerManager.get().slayer.has("zombie")) {
			for(Entry<String, JsonElement> e : SlayerManager.get().slayer.get("zombie").getAsJsonObject().entrySet())
				str += e.getKey() + "§7: 0\n";
		}
		i = 0;
		for(String s : str.split("\n")) {
			mc.fontRendererObj.drawString(s, pos.getX(), pos.getY() + (i) * mc.fontRendererObj.FONT_HEIGHT, -1);
			i++;
		}
	}
	
	@Override
	public int getWidth() {
		// Fixed size reported to the module system regardless of how many lines are drawn.
		return 150;
	}
	
	@Override
	public int getHeight() {
		return 72;
	}
}
