// Stand-in for Minecraft 1.8.9's chest container: the chest's rows, then the player's inventory
// (three rows and the hotbar), laid out as the chest screen shows them.
package net.minecraft.inventory;

public class ContainerChest extends Container {
    public ContainerChest(IInventory playerInventory, IInventory chestInventory) {
        // A null chest gives no chest rows; the game's would throw.
        int rows = chestInventory == null ? 0 : chestInventory.getSizeInventory() / 9;
        for (int i = 0; i < rows * 9; i++) addSlotToContainer(new Slot(chestInventory, i, 8 + i % 9 * 18, 18 + i / 9 * 18));
        int top = (rows - 4) * 18 + 103;
        for (int i = 9; i < 36; i++) addSlotToContainer(new Slot(playerInventory, i, 8 + i % 9 * 18, top + (i / 9 - 1) * 18));
        for (int i = 0; i < 9; i++) addSlotToContainer(new Slot(playerInventory, i, 8 + i * 18, top + 58));
    }
}
