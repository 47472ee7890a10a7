// Stand-in for Minecraft 1.8.9's inventory interface.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.IChatComponent;

/**
 * Minecraft's also declares decrStackSize, markDirty and more.
 */
public interface IInventory {
    int getSizeInventory();

    ItemStack getStackInSlot(int index);

    void setInventorySlotContents(int index, ItemStack stack);

    int getInventoryStackLimit();

    boolean isItemValidForSlot(int index, ItemStack stack);

    IChatComponent getDisplayName();
}
