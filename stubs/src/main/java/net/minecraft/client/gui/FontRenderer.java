// Stand-in for Minecraft 1.8.9's font renderer, with the patched helpers. Each character is 6
// pixels wide; drawing adds the text to the frame log.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;

public class FontRenderer {
    public int FONT_HEIGHT = 9;

    public int getStringWidth(String text) {
        return text == null ? 0 : getUnformatedString(text).length() * 6;
    }

    /** Drops each section sign and the character after it. */
    public String getUnformatedString(String text) {
        return text == null ? "" : text.replaceAll("\u00a7.?", "");
    }

    public int drawString(String text, int x, int y, int color) {
        return drawString(text, x, y, color, false);
    }

    public int drawString(String text, float x, float y, int color, boolean shadow) {
        // The shadow flag is ignored here; 1.8.9 first draws a dark copy one pixel down and right.
        Minecraft.log("text \"" + text + "\" at " + (int) x + "," + (int) y + " colour " + Integer.toHexString(color));
        return (int) x + getStringWidth(text);
    }

    public int drawStringWithShadow(String text, float x, float y, int color) {
        return drawString(text, x, y, color, true);
    }

    public void drawCenteredString(String text, int x, int y) {
        drawString(text, x - getStringWidth(text) / 2, y, -1);
    }

    public void drawMultilineString(String text, int x, int y, boolean centered) {
        for (String line : text.split("\n")) {
            if (centered) drawCenteredString(line, x, y);
            else drawString(line, x, y, -1);
            y += FONT_HEIGHT;
        }
    }
}
