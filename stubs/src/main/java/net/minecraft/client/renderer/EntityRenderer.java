// Stand-in for Minecraft 1.8.9's entity renderer: hands out the map renderer.
package net.minecraft.client.renderer;

import net.minecraft.client.gui.MapItemRenderer;

public class EntityRenderer {
    private final MapItemRenderer mapItemRenderer = new MapItemRenderer();

    public MapItemRenderer getMapItemRenderer() { return mapItemRenderer; }
}
