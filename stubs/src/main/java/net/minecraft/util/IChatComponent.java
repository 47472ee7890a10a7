// Stand-in for Minecraft 1.8.9's chat component interface.
package net.minecraft.util;

public interface IChatComponent {
    String getUnformattedText();

    String getFormattedText();

    default String getUnformattedTextForChat() { return getFormattedText(); }
}
