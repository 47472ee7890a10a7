// Stand-in for Minecraft 1.8.9's player inventory screen.
package net.minecraft.client.gui.inventory;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.inventory.ContainerChest;

public class GuiInventory extends GuiContainer {
    public GuiInventory(EntityPlayer player) {
        // No armour or crafting slots, unlike the game's.
        super(new ContainerChest(player.inventory, null));
    }
}
