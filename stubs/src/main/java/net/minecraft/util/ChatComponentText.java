// Stand-in for Minecraft 1.8.9's plain text chat component.
package net.minecraft.util;

public class ChatComponentText implements IChatComponent {
    private final String text;

    public ChatComponentText(String text) {
        this.text = text;
    }

    /**
     * Control codes are stripped here; 1.8.9 returns the raw text with its § codes kept.
     */
    public String getUnformattedText() { return StringUtils.stripControlCodes(text); }

    public String getFormattedText() { return text; }

    @Override
    public String toString() { return text; }
}
