// Stand-in for Minecraft 1.8.9's connecting screen: joining a server records its address only.
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;

public class GuiConnecting extends GuiScreen {
    public GuiConnecting(GuiScreen parent, Minecraft mc, ServerData server) {
        mc.setServerData(server);
    }
}
