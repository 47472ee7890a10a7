// Stand-in for Minecraft 1.8.9's tab list entry.
package net.minecraft.client.network;

import net.minecraft.util.IChatComponent;

public class NetworkPlayerInfo {
    private final IChatComponent displayName;
    /**
     * Minecraft's class has no such field.
     */
    public int order;

    public NetworkPlayerInfo(IChatComponent displayName) {
        this.displayName = displayName;
    }

    public IChatComponent getDisplayName() { return displayName; }
}
