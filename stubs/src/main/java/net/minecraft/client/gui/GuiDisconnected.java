// Stand-in for Minecraft 1.8.9's GuiDisconnected screen.
package net.minecraft.client.gui;

public class GuiDisconnected extends GuiScreen {
}
