/*
 * Parses current and maximum health from the action bar token holding the health marker and draws
 * a 100-pixel bar with the numbers centered above it. Any part of the maximum after a '+' is
 * dropped before parsing. A change in health adds a green or red delta to the label for two
 * seconds. Health above the maximum is drawn as a gold overlay from the left, and renderMenu shows
 * a 75/100 sample.
 */
package me.Weltero.hyclient.module.impl;

import java.awt.Color;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;

import net.minecraft.client.gui.Gui;

public class HealthBar extends Module {

	int lastHealthNoted = 0;
	long lastUpdated = -1;

	String addString = "";

	public HealthBar() {
		super("HealthBar", true);
	}

	@Override
	public int getWidth() {
		return 100;
	}

	@Override
	public int getHeight() {
		return 10;
	}

	@Override
	public void render(Position pos) {
		if (!Client.getClient().isOnSkyblock() || !Settings.getSettings().getSetting("HealthBar").getBoolean())
			return;

		String r = mc.fontRendererObj.getUnformatedString(mc.ingameGUI.getNormalizedRecordPlaying());
		if (!r.contains(" ")) return;
		String s = "";
		String s2 = "";
		for (String str : r.split(" ")) {
			if (str.contains("\u2764")) {
				String[] s3 = str.replace("\u2764", "").split("/");
				s = s3[0];
				s2 = s3[1];
			}
		}

		if (s2.contains("+")) {
			StringBuilder sb = new StringBuilder();
			boolean add = false;

			for (char c : s2.toCharArray()) {
				if (c == '+')
					add = true;
				if (!add)
					sb.append(c);
			}
			s2 = sb.toString();
		}

		if (s != "" && s2 != "")
			drawHealth(pos, Integer.parseInt(s), Integer.parseInt(s2));

	}

	@Override
	public void renderMenu(Position pos) {
		drawHealth(pos, 75, 100);
	}

	private void drawHealth(Position pos, int health, int maxHealth) {

		if (health != lastHealthNoted && Settings.getSettings().getSetting("HealthBarUpdater").getBoolean()) {
			// hg is the previous health minus the current health, so a rise from 100 to 120 gives
			// -20 and shows " +20hp" in green. Because lastHealthNoted starts at 0, the first
			// reading shows as a gain.
			int hg = lastHealthNoted - health;
			addString = (hg < 0 ? " \u00a7a+" : " \u00a7c-") + Math.abs(hg) + "hp";
			lastHealthNoted = health;
			lastUpdated = System.currentTimeMillis();
		}

		if (lastUpdated + 2000 <= System.currentTimeMillis()) {
			addString = "";
		}

		// For example, 150/100 gives healthInt 150, so absorb is 50. The bar is clamped to full
		// width, with 50 gold pixels over its left half.
		int healthInt = (int) (((double) health / maxHealth) * this.getWidth());
		int absorb = 0;
		if (healthInt > this.getWidth()) {
			absorb = Math.min(getWidth(), healthInt - this.getWidth());
			healthInt = this.getWidth();
		}

		// Gray fills the empty right part of the bar; the colored fill covers the left part.
		Gui.drawRect(pos.getX() + healthInt, pos.getY() + 5, pos.getX() + this.getWidth(), pos.getY() + getHeight(),
				Color.DARK_GRAY.getRGB());
		Gui.drawRect(pos.getX(), pos.getY() + 5, pos.getX() + healthInt, pos.getY() + getHeight(),
				Settings.getSettings().getSetting("HealthBarColor").getInteger());
		mc.fontRendererObj.drawCenteredString(health + "/" + maxHealth + addString, pos.getX() + getWidth() / 2,
				pos.getY());
		if (absorb == 0)
			return;
		Gui.drawRect(pos.getX(), pos.getY() + 5, pos.getX() + Math.min(100, absorb), pos.getY() + getHeight(),
				new Color(237, 187, 7).getRGB());

	}

}
