// Stand-in for Minecraft 1.8.9's client connection: holds the tab list; chat that arrives fires
// the MessageEvent as the patched host does and the chat shows the component that comes back.
package net.minecraft.client.network;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import me.Weltero.hyclient.util.events.impl.MessageEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;

public class NetHandlerPlayClient {
    private final List<NetworkPlayerInfo> playerInfo = new ArrayList<>();

    /**
     * A list in the order added, duplicates kept; the game's is the values of a map keyed by
     * player id.
     */
    public Collection<NetworkPlayerInfo> getPlayerInfoMap() { return playerInfo; }

    public void addPlayerInfo(NetworkPlayerInfo info) {
        info.order = playerInfo.size();
        playerInfo.add(info);
    }

    public void handleChat(String text) {
        IChatComponent shown = ((MessageEvent) new MessageEvent(text, new ChatComponentText(text), System.currentTimeMillis()).run()).getComponent();
        if (shown != null) Minecraft.getMinecraft().chatLog.add(shown.getFormattedText());
    }
}
