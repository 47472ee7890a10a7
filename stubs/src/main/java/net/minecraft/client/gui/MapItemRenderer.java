// Stand-in for Minecraft 1.8.9's map renderer: logs the map it would draw.
package net.minecraft.client.gui;

import net.minecraft.client.Minecraft;
import net.minecraft.world.storage.MapData;

public class MapItemRenderer {
    public void renderMap(MapData data, boolean noOverlayRendering) {
        Minecraft.log("map " + data.mapName);
    }
}
