// Stand-in for Minecraft 1.8.9's client-side player, with its skin.
package net.minecraft.client.entity;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.util.ResourceLocation;

public class AbstractClientPlayer extends EntityPlayer {
    public AbstractClientPlayer(String name) {
        super(name);
    }

    /**
     * A path made from the name; 1.8.9 gives the downloaded skin or the default one.
     */
    public ResourceLocation getLocationSkin() { return new ResourceLocation("skins/" + getName()); }
}
