/*
 * While on SkyBlock, reads the text returned by getNormalizedRecordPlaying, pulls the defense
 * number from it and draws two centered lines. These are the damage reduction percentage, which a
 * setting can turn off, and the defense value. Drawing is scaled by DefenseSize around a point
 * half the module width in and colored by DefenseColor. renderMenu draws fixed sample values
 * instead.
 */
package me.Weltero.hyclient.module.impl;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.client.renderer.GlStateManager;

public class Defense extends Module {

	int lastDefFound = 0;
	
	public Defense() {
		super("Defense", true);
	}
	
	@Override
	public void render(Position pos) {
		if(!Settings.getSettings().getSetting("Defense").getBoolean()) return;
		String r = mc.ingameGUI.getNormalizedRecordPlaying();
		if(Client.getClient().isOnSkyblock()) {
			// Only text containing '/' counts as a status line; otherwise nothing is drawn this
			// frame.
			if(r.contains("/")) {
				r = mc.fontRendererObj.getUnformatedString(r.split("  ")[0].replace("\u2764", ""));
				drawDefense(pos);
			}
		}
	}

	@Override
	public void renderMenu(Position pos) {
		double s = Settings.getSettings().getSetting("DefenseSize").getDouble();
		GlStateManager.pushMatrix();
		// Translating before scaling keeps the text centered on the same screen point at any size.
		GlStateManager.translate(pos.getX() + this.getWidth() / 2, pos.getY() + 5, 0);
		GlStateManager.scale(s, s, s);
		mc.fontRendererObj.drawString("50%", -mc.fontRendererObj.getStringWidth("50%") / 2, 0,
				Settings.getSettings().getSetting("DefenseColor").getInteger(), true);
		mc.fontRendererObj.drawString("100", 
				-mc.fontRendererObj.getStringWidth("100") / 2,
				10,
				Settings.getSettings().getSetting("DefenseColor").getInteger(), true);
		GlStateManager.popMatrix();
	}
	
	private void drawDefense(Position pos) {
		String r = mc.ingameGUI.getNormalizedRecordPlaying();
		// Parses the second segment (segments are separated by two or more spaces) and keeps only
		// the number before any space. Without a match, lastDefFound keeps the previous reading.
		if(r.contains("\u2748 Defense")) {
			r = mc.fontRendererObj.getUnformatedString(r.split(" {2,}")[1].replace("\u2748 Defense", ""));
			if(r.contains(" ")) r = r.split(" ")[0];
			// Non-numeric text here makes parseInt throw to the caller.
			lastDefFound = Integer.parseInt(r);
		}
		
		double s = Settings.getSettings().getSetting("DefenseSize").getDouble();
		GlStateManager.pushMatrix();
		GlStateManager.translate(pos.getX() + this.getWidth() / 2, pos.getY() + 5, 0);
		GlStateManager.scale(s, s, s);
		// Reduction is def/(def+100). For example, 300 defense gives 300/400 = 75.0%, rounded to
		// one decimal.
		double reduction = Utils.round((((double) lastDefFound / (lastDefFound + 100)) * 100), 1);
		if(Settings.getSettings().getSetting("DefenseReduc").getBoolean()) 
			mc.fontRendererObj.drawString(reduction + "%", 
				-mc.fontRendererObj.getStringWidth(reduction + "%") / 2,
				0,
				Settings.getSettings().getSetting("DefenseColor").getInteger(), true);
		
		mc.fontRendererObj.drawString(lastDefFound + "", 
				-mc.fontRendererObj.getStringWidth(lastDefFound + "") / 2,
				10,
				Settings.getSettings().getSetting("DefenseColor").getInteger(), true);
		GlStateManager.popMatrix();
	}
	
	@Override
	public int getWidth() {
		return (int) (mc.fontRendererObj.getStringWidth("100000") * Settings.getSettings().getSetting("DefenseSize").getDouble());
	}

	@Override
	public int getHeight() {
		// Two rows 10 pixels apart plus a 9-pixel line give 19, scaled by DefenseSize.
		return (int) (19 * Settings.getSettings().getSetting("DefenseSize").getDouble());
	}

}
