// Stand-in for Minecraft 1.8.9's local player: what it sends goes to the host's sent log, what it
// is told to the chat log.
package net.minecraft.client.entity;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetHandlerPlayClient;
import net.minecraft.util.IChatComponent;

public class EntityPlayerSP extends AbstractClientPlayer {
    public NetHandlerPlayClient sendQueue = new NetHandlerPlayClient();

    public EntityPlayerSP(String name) {
        super(name);
    }

    public void sendChatMessage(String message) {
        Minecraft.getMinecraft().sentLog.add(message);
    }

    public void addChatMessage(IChatComponent component) {
        Minecraft.getMinecraft().chatLog.add(component.getFormattedText());
    }
}
