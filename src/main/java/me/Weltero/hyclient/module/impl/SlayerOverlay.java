/*
 * Keeps a slayer quest overlay and boss alerts, all in static state filled from chat and the
 * scoreboard. When a quest starts, chat() builds a multi-line template in str, picks type and
 * stamps started. On a boss kill it bumps the saved boss count through SlayerManager, reports the
 * kill time and clears everything. timer() scans the scoreboard once every 20 ticks to stamp the
 * boss-spawned and boss-soon times. render() draws whichever banner is newest, then the template
 * with the live elapsed time.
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
	 * Overlay template, one line per '\n', with "%s" marking where render() puts the elapsed time.
	 * Null hides the overlay. The starting "" still draws one empty line.
	 */
	static String str = "";
	/**
	 * One of "zombie", "spider", "wolf" or "enderman" while a quest runs, else null. It is the key
	 * into both SlayerManager lookups.
	 */
	public static String type = null;

	static long started = -1;

	/**
	 * Millisecond timestamps of the last banner triggers, or -1 for none. With -1, now minus the
	 * value is huge, so no banner shows.
	 */
	public static long bossSoonNotif = -1, minibossNotif = -1, bossStarted = -1;

	public SlayerOverlay() {
		super("SlayerOverlay", true);
	}

	@Event
	public void chat(MessageEvent ev) {
		if (ev.getMessage().contains("§5§l» §7Slay")) { // slayer quest started
			// The name after "§7worth of " has its formatting stripped and "s." removed. The
			// branches below then match it by its first letter only.
			String slayer = mc.fontRendererObj.getUnformatedString(ev.getMessage().split("§7worth of ")[1]).replace("s.", "");
			if (slayer.startsWith("Z")) {
				str = "§2§lZombie slayer\n";
				type = "zombie";
			}
			if (slayer.startsWith("S")) {
				str = "§8§lSpider slayer\n";
				type = "spider";
			}
			if (slayer.startsWith("W")) {
				str = "§7§lWolf slayer\n";
				type = "wolf";
			}
			if (slayer.startsWith("E")) {
				str = "§5§lEnderman slayer\n";
				type = "enderman";
			}

			str += "§a§lTime: §7%s";
			str += "\n§7\n§a§lDrops:\n";
			// Each drop key for this slayer type gets its own line starting at 0.
			for (Entry<String, JsonElement> e : SlayerManager.get().get(type).getAsJsonObject().entrySet()) {
				str += e.getKey() + "§7: 0\n";
			}
			// The saved boss total is shown, or 0 when this type or its "bosses" entry is not
			// saved yet.
			str += "§a§lBosses: §7" + (SlayerManager.get().slayer.has(type) && SlayerManager.get().slayer.get(type).getAsJsonObject().has("bosses") ? SlayerManager.get().slayer.get(type).getAsJsonObject().get("bosses").getAsInt() : 0);

			started = System.currentTimeMillis();
		}

		if (ev.getMessage().contains("§6§lNICE! SLAYER BOSS SLAIN!§r") && type != null) {

			if(type != null) {
				SlayerManager s = SlayerManager.get();

				// The count is stored as a JsonPrimitive, so it is replaced with remove and add
				// rather than changed in place. Example: a stored 4 becomes 5 and is saved.
				if(s.slayer.get(type).getAsJsonObject().has("bosses")) {
					int amt = s.slayer.get(type).getAsJsonObject().get("bosses").getAsInt();
					s.slayer.get(type).getAsJsonObject().remove("bosses");
				s.slayer.get(type).getAsJsonObject().add("bosses", new JsonPrimitive(amt+1));
				}else {
					s.slayer.get(type).getAsJsonObject().add("bosses", new JsonPrimitive(1));			
				}
				s.save();
			}
			
			// Two seconds are taken off the elapsed time before it is split. Example: 125000 ms
			// since start gives 123 s, reported as "2m 3s".
			int seconds = (int) (System.currentTimeMillis() - started - 2000) / 1000;
			int minutes = seconds / 60;
			seconds -= minutes * 60;

			Client.getClient().sendMessage("§a§l" + type + " slayer killed in " + minutes + "m " + seconds + "s");
			// The template, type and all three banner times are cleared so the overlay hides until
			// the next quest.
			str = null;
			started = -1;
			type = null;

			bossStarted = -1;
			bossSoonNotif = -1;
			minibossNotif = -1;
		}
	}

	@Event
	public void timer(TimerEvent e) {
		if (e.getTicks() % 20 == 0) {

			if (type != null)
				for (String s : Utils.getScoreboardLines()) {
					// Stamped only once per quest, since it waits for bossStarted to be -1 again.
					if (s.contains("§eSlay the boss") && bossStarted == -1) {
						bossStarted = System.currentTimeMillis();
					}

					if (s.endsWith("§7ills")) {
						// The second word holds "current/needed" kills. Example: "95/100" leaves
						// 5, which is under 10, so the boss-soon time is stamped again each second
						// while it stays that close.
						String[] st = mc.fontRendererObj.getUnformatedString(s.split(" ")[1]).split("/");
						if (Integer.parseInt(st[1]) - Integer.parseInt(st[0]) < 10) {
							bossSoonNotif = System.currentTimeMillis();
						}
					}

				}

		}
	}

	@Override
	public void render(Position pos) {

		// Only one banner shows at a time: boss spawned, then boss soon, then miniboss. The
		// miniboss banner is also held back once the boss has started.
		if (System.currentTimeMillis() - bossStarted < 5000) {
			GlStateManager.pushMatrix();
			double scale = 4.0;
			GlStateManager.scale(scale, scale, 1);
			// Scaling comes first, so the centre offsets are divided by the scale. The -20 is in
			// scaled units, which is 80 screen pixels above centre.
			GlStateManager.translate(GuiScreen.width / 2 / scale, GuiScreen.height / 2 / scale - 20, 0);
			mc.fontRendererObj.drawCenteredString("§c§lSLAYER BOSS SPAWNED!", 0, 0);
			GlStateManager.popMatrix();
		} else if (System.currentTimeMillis() - bossSoonNotif < 5000) {
			GlStateManager.pushMatrix();
			double scale = 4.0;
			GlStateManager.scale(scale, scale, 1);
			GlStateManager.translate(GuiScreen.width / 2 / scale, GuiScreen.height / 2 / scale - 20, 0);
			mc.fontRendererObj.drawCenteredString("§cBOSS SPAWN SOON!", 0, 0);
			GlStateManager.popMatrix();
		} else if (System.currentTimeMillis() - minibossNotif < 3000 && bossStarted == -1) {
			GlStateManager.pushMatrix();
			double scale = 4.0;
			GlStateManager.scale(scale, scale, 1);
			GlStateManager.translate(GuiScreen.width / 2 / scale, GuiScreen.height / 2 / scale - 20, 0);
			mc.fontRendererObj.drawCenteredString("§cMINIBOSS!", 0, 0);
			GlStateManager.popMatrix();
		}

		if (str == null)
			return;
		int i = 0;
		for (String s : str.split("\n")) {
			if (s.contains("%s")) {
				String time = "";

				// The elapsed time here has no two-second offset, unlike the kill message.
				int seconds = (int) (System.currentTimeMillis() - started) / 1000;
				int minutes = seconds / 60;
				seconds -= minutes * 60;
				time = minutes + "m " + seconds + "s";
				s = s.replace("%s", time);
			}

			mc.fontRendererObj.drawString(s, pos.getX(), pos.getY() + i * mc.fontRendererObj.FONT_HEIGHT, -1);
			i++;
		}
	}

	@Override
	public void renderMenu(Position pos) {
		// Preview for the menu, with a fixed time and the zombie drop keys.
		String str = "§2§lZombie slayer\n§a§lTime: §71m 23s\n§7\n§a§lDrops:\n";
		for (Entry<String, JsonElement> e : SlayerManager.get().slayer.get("zombie").getAsJsonObject().entrySet()) {
			str += e.getKey() + "§7: 0\n";
		}
		int i = 0;
		for (String s : str.split("\n")) {
			mc.fontRendererObj.drawString(s, pos.getX(), pos.getY() + i * mc.fontRendererObj.FONT_HEIGHT, -1);
			i++;
		}
	}

	@Override
	public int getWidth() {
		return 150;
	}

	@Override
	public int getHeight() {
		return 72;
	}
}
