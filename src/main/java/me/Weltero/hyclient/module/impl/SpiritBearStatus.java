/*
 * Shows a dungeon HUD panel about the Spirit Bear: whether it is alive, its health, bow drop, who
 * picked the bow up, and hit count. render() resets the per-run state outside dungeons. It draws
 * only when the setting is on, the player is in a dungeon and at least one ghast is loaded.
 * drawBear() finds the bear among player entities, reads its health from a nearby armor stand and
 * reads the picker from the last title. chat() sets the bow flag and counts hits from chat lines.
 * The flags, picker and hits are static, while the tracked bear and stand belong to the instance.
 */
package me.Weltero.hyclient.module.impl;

import com.google.common.base.Predicates;

import java.awt.Color;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.MessageEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.monster.EntityGhast;
import net.minecraft.util.EntitySelectors;
import net.minecraft.util.ResourceLocation;

public class SpiritBearStatus extends Module {

	public SpiritBearStatus() {
		super("SpiritBearStatus", true);
	}

	static boolean bowDropped = false;
	static String picker = "§7None";
	static int hits = 0;

	Entity bear = null;
	Entity hpstand = null;

	@Override
	public void renderMenu(Position pos) {
		// Preview with fixed sample values in the same layout as drawBear().
		final ResourceLocation texture = new ResourceLocation("hyclient/f4bear.png");
		Gui.drawRect(pos.getX(), pos.getY(), pos.getX() + getWidth(), pos.getY() + getHeight(), new Color(0, 0, 0, 150).getRGB());
		GlStateManager.color(1.0F, 1.0F, 1.0F);
		Utils.drawTexture(pos.getX(), pos.getY(), 40, 96, texture);

		mc.fontRendererObj.drawString("Alive: §aYes", pos.getX() + 45, pos.getY() + 5, -1);
		mc.fontRendererObj.drawString("Health: §c3.7M❤", pos.getX() + 45, pos.getY() + 15, -1);
		mc.fontRendererObj.drawString("Bow Drop: §cNo", pos.getX() + 45, pos.getY() + 35, -1);
		mc.fontRendererObj.drawString("Picked by:", pos.getX() + 45, pos.getY() + 45, -1);
		mc.fontRendererObj.drawString("§7None", pos.getX() + 45, pos.getY() + 55, -1);
		mc.fontRendererObj.drawString("Thorn HP: §c4", pos.getX() + 45, pos.getY() + 75, -1);        
	}

	@Override
	public void render(Position pos) {
		Settings.Setting s = Settings.getSettings().getSetting("SpiritBearStatus");

		// Outside a dungeon the bow flag, hit count, bear and health stand reset, so the next run
		// looks for its own bear. The picker is kept.
		if (!Client.getClient().isInDungeon()) {
			bowDropped = false;
			hits = 0;
			bear = null;
			hpstand = null;
		}

		if (s.getBoolean() && Client.getClient().isInDungeon()) {
			// The predicate accepts everything, so the panel shows while any ghast is loaded.
			if (Minecraft.getMinecraft().theWorld.getEntities(EntityGhast.class, Predicates.and(EntitySelectors.selectAnything)).size() >= 1) {
				drawBear(pos);
				return;
			}
		}
	}

	private void drawBear(Position pos) {
		final ResourceLocation texture = new ResourceLocation("hyclient/f4bear.png");
		Gui.drawRect(pos.getX(), pos.getY(), pos.getX() + getWidth(), pos.getY() + getHeight(), new Color(0, 0, 0, 150).getRGB());
		GlStateManager.color(1.0F, 1.0F, 1.0F);
		Utils.drawTexture(pos.getX(), pos.getY(), 40, 96, texture);

		boolean isAlive = false;
		// Stays "0" until a health stand with the bear's name is found.
		String health = "0";


		// The bear is first found by name among player entities. After that, any armor stand
		// within 2 blocks and higher than the bear becomes its health tag. A dead bear is dropped,
		// with its tag, and looked for again.
		if(bear != null && bear.isDead) {
			bear = null;
			hpstand = null;
		}
		if(bear != null) {
			isAlive = true;

			// Each loaded armor stand is checked, so the last one in list order that qualifies is
			// used.
			for(Entity e : mc.theWorld.loadedEntityList) {
				if(e instanceof EntityArmorStand)
					if(bear.getDistanceToEntity(e) <= 2) {
						if(bear.posY < e.posY) {
							hpstand = e;
						}
					}
			}			
		}else {
			// If several players match, the last one in the list becomes the bear.
			for(Entity e : mc.theWorld.playerEntities) {	
				if(e.getDisplayName().getUnformattedTextForChat().contains("Spirit Bear")) {
					bear = e;
				}
			}
		}

		if(hpstand != null) {
			String s = hpstand.getDisplayName().getUnformattedText().replace("❤", "");
			if(s.contains("Spirit Bear")) {
				// The heart and the "Spirit Bear " prefix are removed along with formatting.
				// Example: "Spirit Bear 3.7M❤" shows as "3.7M".
				health = mc.fontRendererObj.getUnformatedString(s.replace("Spirit Bear ", ""));
			}
		}

		String title = mc.fontRendererObj.getUnformatedString(mc.ingameGUI.lastTitle);
		// The last title stays stored, so its first word is read again every frame while it still
		// mentions a pickup.
		if(title.contains("picked up the")) {
			picker = title.split(" ")[0];	
		}

		mc.fontRendererObj.drawString("Alive: " + (isAlive ? "§aYes" : "§cNo"), pos.getX() + 45, pos.getY() + 5, -1);
		mc.fontRendererObj.drawString("Health: §c" + health +  "❤", pos.getX() + 45, pos.getY() + 15, -1);
		mc.fontRendererObj.drawString("Bow Drop: " + (bowDropped ? "§aYes" : "§cNo"), pos.getX() + 45, pos.getY() + 35, -1);
		mc.fontRendererObj.drawString("Picked by:", pos.getX() + 45, pos.getY() + 45, -1);
		mc.fontRendererObj.drawString("§a" + picker, pos.getX() + 45, pos.getY() + 55, -1);
		mc.fontRendererObj.drawString("Thorn Hits: §a" + hits, pos.getX() + 45, pos.getY() + 75, -1);
	}

	@Event
	public void chat(MessageEvent e) {
		if (e.getMessage().startsWith("The Spirit Bow has dropped!")) {
			bowDropped = true;
		}
		// messages that mean the bear took a hit, separated by ':'
		String damage = "Round and round.:my energy,:i feel...:it hurts...";
		for(String d : damage.split(":")) {
			if(e.getMessage().toLowerCase().contains(d.toLowerCase())) {
				// Each hit phrase clears the picker and bow flag for the next drop and adds one
				// hit. Matching ignores case and finds the phrase anywhere in the line.
				picker = "§7None";
				bowDropped = false;
				hits++;	
			}
		}
	}

	@Override
	public int getWidth() {
		// Holds the 40-pixel texture plus text starting 45 pixels in. The height of 96 matches the
		// texture's height.
		return 110;
	}

	@Override
	public int getHeight() {
		return 96;
	}
}
