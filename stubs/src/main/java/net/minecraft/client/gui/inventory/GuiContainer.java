// Stand-in for Minecraft 1.8.9's container screen: draws its slots' items and, for a click on a
// slot, fires the InventoryClickEvent as the patched host does.
package net.minecraft.client.gui.inventory;

import java.io.IOException;

import me.Weltero.hyclient.util.events.impl.InventoryClickEvent;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;
import net.minecraft.util.ResourceLocation;

public class GuiContainer extends GuiScreen {
    public static final ResourceLocation inventoryBackground = new ResourceLocation("textures/gui/container/inventory.png");
    public Container inventorySlots;
    protected int xSize = 176;
    protected int ySize = 166;

    public GuiContainer(Container inventorySlots) {
        this.inventorySlots = inventorySlots;
    }

    protected IInventory clickedInventory() {
        return null;
    }

    /**
     * Only item icons are drawn; Minecraft also draws background, highlight and tooltips.
     */
    @Override
    public void drawScreen(int mouseX, int mouseY, float partialTicks) {
        int left = (width - xSize) / 2, top = (height - ySize) / 2;
        for (Slot s : inventorySlots.inventorySlots)
            if (s.getHasStack()) itemRender.renderItemAndEffectIntoGUI(s.getStack(), left + s.xDisplayPosition, top + s.yDisplayPosition);
        super.drawScreen(mouseX, mouseY, partialTicks);
    }

    /**
     * Unlike Minecraft, no window click is sent, so no stack moves; only the event fires.
     */
    @Override
    protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException {
        int left = (width - xSize) / 2, top = (height - ySize) / 2;
        for (Slot s : inventorySlots.inventorySlots)
            if (mouseX >= left + s.xDisplayPosition && mouseX < left + s.xDisplayPosition + 16 && mouseY >= top + s.yDisplayPosition && mouseY < top + s.yDisplayPosition + 16)
                new InventoryClickEvent(clickedInventory() != null ? clickedInventory() : s.inventory, inventorySlots, s, mouseButton).run();
        super.mouseClicked(mouseX, mouseY, mouseButton);
    }
}
