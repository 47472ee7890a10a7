/*
 * Estimates speed from the horizontal distance moved since the last tick, times ticks per second
 * and timer speed; current Y is reused, so height is ignored. For example, 0.2 blocks at 20 ticks
 * and speed 1 gives 4.0 B/s. bps updates on every draw but is shown only when the BPS setting is
 * on.
 */
package me.Weltero.hyclient.module.impl;

import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;

public class BPS extends Module {
	
	public float bps;

	public BPS() {
		super("BPS", true);
	}

	@Override
	public void render(Position pos) {
		drawBps(pos);
	}

	@Override
	public void renderMenu(Position pos) {
		drawBps(pos);
	}
	
	public void drawBps(Position pos) {
		float rat = mc.timer.ticksPerSecond * mc.timer.timerSpeed;
		bps = (float) (mc.thePlayer.getDistance(mc.thePlayer.lastTickPosX, mc.thePlayer.posY, mc.thePlayer.lastTickPosZ) * rat);
		
		if(Settings.getSettings().getSetting("BPS").getBoolean()) {
			mc.fontRendererObj.drawStringWithShadow(String.format("%.1f", bps) + " B/s", pos.getX(), pos.getY(), -1);
		}
	}
	
	@Override
	public int getWidth() {
		return mc.fontRendererObj.getStringWidth("100 B/s");
	}

	@Override
	public int getHeight() {
		return 9;
	}

}
