// Stand-in for Minecraft 1.8.9's player entity.
package net.minecraft.entity.player;

import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.projectile.EntityFishHook;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;

public class EntityPlayer extends EntityLivingBase {
    public InventoryPlayer inventory = new InventoryPlayer();
    public EntityFishHook fishEntity;
    private final String name;

    public EntityPlayer(String name) {
        this.name = name;
    }

    public String getName() { return name; }

    /**
     * Minecraft adds team prefix, suffix and hover event; here only the bare name.
     */
    @Override
    public IChatComponent getDisplayName() { return new ChatComponentText(name); }

    public ItemStack getCurrentEquippedItem() { return inventory.getCurrentItem(); }

    @Override
    public ItemStack getHeldItem() { return inventory.getCurrentItem(); }
}
