/*
 * Shows a dimmed overlay with item slots laid out three per row around the screen center. The
 * constructor turns each NBT list entry into a string with double quotes removed. At draw time
 * each string is split on ':' into an ID, looked up in ItemData.sbItemsByID, and a count parsed as
 * an integer. Found items are rendered with their overlay and get a tooltip under the mouse;
 * unknown IDs leave an empty slot.
 */
package me.Weltero.hyclient.gui.widgets;

import java.awt.Color;
import java.io.IOException;
import java.util.ArrayList;

import me.Weltero.hyclient.data.ItemData;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagList;

public class GuiRecipe extends GuiScreen {
	
	private NBTTagList list;
	private ArrayList<String> items = new ArrayList<String>();
	
	public GuiRecipe(NBTTagList list) {
		this.list = list;
		
		for(NBTBase nbt : this.list.tagList) {
			items.add(nbt.toString().replace("\"", ""));
		}
	}
	
	@Override
	public void initGui() {
		super.initGui();
	}
	
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {

		Gui.drawRect(0, 0, width, height, new Color(0, 0, 0, 100).getRGB());
		int index = 0;
		
		for(String s : items) {
			
			// Slots are 16 pixels on a 21-pixel pitch. Index 4 lands at column 1, row 1, at
			// width/2 - 8, so a 3x3 grid spans 29 pixels either side of center.
			int x = width / 2 - 29 + index % 3 * 21;
			int y = height / 2 - 29 + (index / 3) * 21;
			

			Gui.drawRect(x, y, x + 16, y + 16, new Color(0, 0, 0, 100).getRGB());
			
			String[] sp = s.split(":");
			ItemStack is = ItemData.sbItemsByID.containsKey(sp[0]) ? ItemData.sbItemsByID.get(sp[0]) : null;
			if(is != null) {
				// This writes the count onto the stack object held in the map itself.
				is.stackSize = Integer.parseInt(sp[1]);
				mc.getRenderItem().renderItemAndEffectIntoGUI(is, x, y);
				mc.getRenderItem().renderItemOverlays(mc.fontRendererObj, is, x, y);
				if(x < mouseX && x + 16 > mouseX && y < mouseY && y + 16 > mouseY) {
					renderTooltip(is.getTooltip(mc.thePlayer, mc.gameSettings.advancedItemTooltips), mouseX, mouseY);
				}
			}
			
			index++;
		}
		

		super.drawScreen(mouseX, mouseY, partialTicks);
	}
	

	
	@Override
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
		
		
		super.mouseClicked(mouseX, mouseY, mouseButton);
	}
	

	
}
