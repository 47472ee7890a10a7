// Stand-in for Minecraft 1.8.9's world renderer: a box drawn in the world goes to the frame log.
package net.minecraft.client.renderer;

import net.minecraft.client.Minecraft;
import net.minecraft.util.AxisAlignedBB;

public class RenderGlobal {
    public static void drawOutlinedBoundingBox(AxisAlignedBB box, int red, int green, int blue, int alpha) {
        Minecraft.log("box " + box + " colour " + Integer.toHexString(alpha << 24 | red << 16 | green << 8 | blue));
    }
}
