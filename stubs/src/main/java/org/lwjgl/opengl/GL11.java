// Stand-in for LWJGL 2's org.lwjgl.opengl.GL11: the OpenGL constants the client uses and calls
// that do nothing, since nothing is drawn.
package org.lwjgl.opengl;

public class GL11 {

    public static final int GL_BLEND = 0x0BE2;
    public static final int GL_SCISSOR_TEST = 0x0C11;

    public static void glEnable(int cap) {
    }

    public static void glDisable(int cap) {
    }

    public static void glScissor(int x, int y, int width, int height) {
    }
}
