// Stand-in for Minecraft 1.8.9's GL state manager: no renderer, so every call does nothing.
package net.minecraft.client.renderer;

public class GlStateManager {
    public static void pushMatrix() {}
    public static void popMatrix() {}
    public static void translate(double x, double y, double z) {}
    public static void scale(double x, double y, double z) {}
    public static void rotate(float angle, float x, float y, float z) {}
    public static void color(float r, float g, float b) {}
    public static void color(float r, float g, float b, float a) {}
    public static void enableBlend() {}
    public static void disableBlend() {}
    public static void enableDepth() {}
    public static void disableDepth() {}
    public static void enableLighting() {}
    public static void disableLighting() {}
    public static void enableTexture2D() {}
    public static void disableTexture2D() {}
}
