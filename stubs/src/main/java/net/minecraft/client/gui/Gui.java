// Stand-in for Minecraft 1.8.9's Gui: the drawing calls add lines to the host's frame log.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.client.renderer.texture.TextureManager;

public class Gui {
    public static void drawRect(int left, int top, int right, int bottom, int color) {
        // Corners are logged as given, while 1.8.9 reorders reversed ones before drawing.
        Minecraft.log("rect " + left + "," + top + " to " + right + "," + bottom + " colour " + Integer.toHexString(color));
    }

    public static void drawModalRectWithCustomSizedTexture(int x, int y, float u, float v, int width, int height, float textureWidth, float textureHeight) {
        Minecraft.log("texture " + TextureManager.bound + " at " + x + "," + y + " size " + width + "x" + height);
    }

    public void drawTexturedModalRect(int x, int y, int textureX, int textureY, int width, int height) {
        drawModalRectWithCustomSizedTexture(x, y, textureX, textureY, width, height, 256, 256);
    }
}
