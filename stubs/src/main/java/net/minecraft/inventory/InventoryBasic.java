// Stand-in for Minecraft 1.8.9's InventoryBasic: a named chest inventory of a fixed size.
package net.minecraft.inventory;

import net.minecraft.item.ItemStack;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;

public class InventoryBasic implements IInventory {
    private final String title;
    private final ItemStack[] contents;

    public InventoryBasic(String title, boolean customName, int size) {
        this.title = title;
        this.contents = new ItemStack[size];
    }

    public int getSizeInventory() { return contents.length; }

    public ItemStack getStackInSlot(int index) { return index >= 0 && index < contents.length ? contents[index] : null; }

    public void setInventorySlotContents(int index, ItemStack stack) { contents[index] = stack; }

    public int getInventoryStackLimit() { return 64; }

    public boolean isItemValidForSlot(int index, ItemStack stack) { return true; }

    /**
     * Always plain text; the game translates a title not marked custom.
     */
    public IChatComponent getDisplayName() { return new ChatComponentText(title); }
}
