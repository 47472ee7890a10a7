// Stand-in for Minecraft 1.8.9's chest screen: a chest of the lower inventory's size above the
// player's inventory. Drawing it fires the DrawChestEvent as the patched host does.
package net.minecraft.client.gui.inventory;

import me.Weltero.hyclient.util.events.impl.DrawChestEvent;

import net.minecraft.inventory.ContainerChest;
import net.minecraft.inventory.IInventory;

public class GuiChest extends GuiContainer {
    private final IInventory lowerChestInventory;

    public GuiChest(IInventory upperInv, IInventory lowerInv) {
        super(new ContainerChest(upperInv, lowerInv));
        this.lowerChestInventory = lowerInv;
        this.ySize = 114 + lowerInv.getSizeInventory() / 9 * 18;
    }

    @Override
    protected IInventory clickedInventory() {
        return lowerChestInventory;
    }

    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        super.drawScreen(mouseX, mouseY, partialTicks);
        new DrawChestEvent(lowerChestInventory, inventorySlots, new int[] {xSize, ySize}).run();
    }
}
