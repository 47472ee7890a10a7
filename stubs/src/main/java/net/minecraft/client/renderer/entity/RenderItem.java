// Stand-in for Minecraft 1.8.9's item renderer: logs each item it would draw.
package net.minecraft.client.renderer.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.FontRenderer;
import net.minecraft.item.ItemStack;

public class RenderItem {
    public void renderItemIntoGUI(ItemStack stack, int x, int y) {
        Minecraft.log("item " + stack.getDisplayName() + " at " + x + "," + y);
    }

    public void renderItemAndEffectIntoGUI(ItemStack stack, int x, int y) {
        renderItemIntoGUI(stack, x, y);
    }

    /**
     * Logs only the count and ignores the font; the game also draws a durability bar.
     */
    public void renderItemOverlays(FontRenderer font, ItemStack stack, int x, int y) {
        if (stack.stackSize != 1) Minecraft.log("count " + stack.stackSize + " at " + x + "," + y);
    }
}
