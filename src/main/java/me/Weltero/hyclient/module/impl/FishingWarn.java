/*
 * On each world render event, checks the local player's fishing hook. Once the hook has existed
 * more than 30 ticks and moves upward at 0.02 or more, it draws the hyclient/warn.png texture one
 * block above it. The hook's vertical motion is printed to standard output on every such frame.
 */
package me.Weltero.hyclient.module.impl;

import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.RenderEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.projectile.EntityFishHook;
import net.minecraft.util.ResourceLocation;

public class FishingWarn {

	@SuppressWarnings("deprecation")
	@Event
	public void renderWorld(RenderEvent e) {
		if(e.getType() != RenderEvent.RenderType.WORLD) return;
		Minecraft mc = Minecraft.getMinecraft();
		ResourceLocation res = new ResourceLocation("hyclient/warn.png");
		EntityPlayer ep = mc.thePlayer;
		if(ep.fishEntity != null) {
			EntityFishHook f = ep.fishEntity;
			System.out.println(f.motionY);
			if(f.ticksExisted > 30 && f.motionY >= 0.02) {
				Utils.drawTextureWorld(res, 1, 1, f.posX, f.posY + 1, f.posZ, 1);
			}
		}
	}
	
}
