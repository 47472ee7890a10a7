// Stand-in for Minecraft 1.8.9's server list screen.
package net.minecraft.client.gui;

public class GuiMultiplayer extends GuiScreen {
    /**
     * The parent screen is ignored; 1.8.9 keeps it for the back button.
     */
    public GuiMultiplayer(GuiScreen parent) {
    }
}
