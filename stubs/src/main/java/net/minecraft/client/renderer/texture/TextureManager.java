// Stand-in for Minecraft 1.8.9's texture manager: remembers the bound texture for the log.
package net.minecraft.client.renderer.texture;

import net.minecraft.util.ResourceLocation;

public class TextureManager {
    public static ResourceLocation bound;

    public void bindTexture(ResourceLocation location) {
        bound = location;
    }
}
