// Stand-in for Minecraft 1.8.9's MathHelper.
package net.minecraft.util;

public class MathHelper {
    public static float wrapAngleTo180_float(float angle) {
        angle %= 360.0F;
        if (angle >= 180.0F) angle -= 360.0F;
        if (angle < -180.0F) angle += 360.0F;
        return angle;
    }
}
