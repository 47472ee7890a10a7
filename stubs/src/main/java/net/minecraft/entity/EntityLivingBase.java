// Stand-in for Minecraft 1.8.9's living entity.
package net.minecraft.entity;

import net.minecraft.item.ItemStack;

public class EntityLivingBase extends Entity {
    /**
     * Always null here.
     */
    public ItemStack getHeldItem() { return null; }
}
