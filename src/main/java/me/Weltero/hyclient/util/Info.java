/*
 * A timed popup notification. The constructor records the send time and can play a sound. Each
 * draw call works out the vertical position from the elapsed time: the popup slides down to y=20
 * during the first second, stays there, and slides back up between 6 and 7 seconds. After that,
 * status becomes DELETE so the caller can drop it.
 */
package me.Weltero.hyclient.util;

import me.Weltero.hyclient.settings.Settings;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class Info {

	private String title;
	private String content;
	private long send;
	
	private Minecraft mc = Minecraft.getMinecraft();
	
	private Status status;
	
	public Info(String title, String content) {
		this.title = title;
		this.content = content;
		this.send = System.currentTimeMillis();
		// Requires the NotifSound setting to exist and a player to be present, since the sound is
		// placed at the player's position.
		if(Settings.getSettings().getSetting("NotifSound").getBoolean()) {
			mc.getSoundHandler().playSound(new PositionedSoundRecord(new ResourceLocation("random.orb"), 10, 0, (float)mc.thePlayer.posX + 0.5F, (float)mc.thePlayer.posY + 0.5F, (float)mc.thePlayer.posZ + 0.5F));
        }
	}
	
	public String getTitle() {
		return title;
	}
	
	public String getContent() {
		return content;
	}
	
	public Status getStatus() {
		return status;
	}
	
	public void draw(int height) {
		int y = -height;
		
		long diff = System.currentTimeMillis() - send;
		if(diff < 1000){
			status = Status.SHOWING;
			// Example with height 24 and diff 500: easeInOut(500, -24, 44, 1000) gives -2, halfway
			// between -24 and 20.
			y = Math.max(-height, Animations.easeInOut(diff, -height, height+20, 1000));
        }else if(diff > 6000 && diff < 7000){
        	status = Status.HIDING;
        	y = Math.min(20, Animations.easeInOut(diff - 6000, 20, -(height+20), 1000));
		}else if(diff < 7000){
			status = Status.VISIBLE;
			y = 20;
		}else{
			status = Status.DELETE;
			y = -height;
		}
		
        GlStateManager.color(1, 1, 1, 1);

		mc.getTextureManager().bindTexture(GuiContainer.inventoryBackground);
		// Builds the box from three strips of the inventory texture: a 3px top edge, a 24px body
		// and a 4px bottom edge.
		Gui.drawModalRectWithCustomSizedTexture(GuiScreen.width/2-60, y-3, 0, 166, 120, 3, 256, 256);
		GlStateManager.pushMatrix();
			GlStateManager.translate(GuiScreen.width/2-60, y, 0);
			// Stretches the 24px body strip vertically so it fills height pixels.
			GlStateManager.scale(1, height/24D, 1);
			Gui.drawModalRectWithCustomSizedTexture(0, 0, 0, 169, 120, 24, 256, 256);
		GlStateManager.popMatrix();
		Gui.drawModalRectWithCustomSizedTexture(GuiScreen.width/2-60, y+height, 0, 194, 120, 4, 256, 256);

        mc.fontRendererObj.drawCenteredString(this.getTitle(), GuiScreen.width/2, y+4);
		
        // This tint applies to the content text, drawn below the title.
        GlStateManager.color(0.25F, 0.25F, 0.25F);
        mc.fontRendererObj.drawMultilineString(this.getContent(), GuiScreen.width/2, y+14, true);
	}
	
}
