// Stand-in for Minecraft 1.8.9's tab list overlay: its comparator keeps the tab list order.
package net.minecraft.client.gui;

import java.util.Comparator;

import net.minecraft.client.network.NetworkPlayerInfo;

public class GuiPlayerTabOverlay {
    public static class PlayerComparator implements Comparator<NetworkPlayerInfo> {
        public int compare(NetworkPlayerInfo a, NetworkPlayerInfo b) {
            // Only the order field is compared; 1.8.9 sorts spectators last, then by team and
            // name.
            return Integer.compare(a.order, b.order);
        }
    }
}
