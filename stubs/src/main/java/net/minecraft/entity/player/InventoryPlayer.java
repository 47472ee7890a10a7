// Stand-in for Minecraft 1.8.9's player inventory: 36 slots, 0 to 8 the hotbar.
package net.minecraft.entity.player;

import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;

public class InventoryPlayer extends InventoryBasic {
    public int currentItem = 0;

    /**
     * Has no armor slots; Minecraft's inventory has 40, armor included.
     */
    public InventoryPlayer() {
        super("Inventory", false, 36);
    }

    public ItemStack getCurrentItem() { return getStackInSlot(currentItem); }

    public boolean hasItemStack(ItemStack stack) {
        for (int i = 0; i < getSizeInventory(); i++) if (getStackInSlot(i) != null && getStackInSlot(i).isItemEqual(stack)) return true;
        return false;
    }
}
