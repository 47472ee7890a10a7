/*
 * Passes a click in a container screen to listeners: the inventory, the container, the clicked
 * slot and the mouse button, all fixed at construction and read-only.
 */
package me.Weltero.hyclient.util.events.impl;

import me.Weltero.hyclient.util.events.Eventt;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;
import net.minecraft.inventory.Slot;

public class InventoryClickEvent extends Eventt {
    private IInventory inventory;
    private Container container;
    private Slot slot;
    private int mouseButton;

    public InventoryClickEvent(IInventory inventory, Container container, Slot slot, int mouseButton) {
        this.inventory = inventory;
        this.container = container;
        this.slot = slot;
        this.mouseButton = mouseButton;
    }

    public IInventory getInventory() {
        return inventory;
    }

    public Container getContainer() {
        return container;
    }

    public Slot getSlot() {
        return slot;
    }

    /**
     * The button code is returned as given; no mapping is applied here.
     */
    public int getMouseButton() {
        return mouseButton;
    }
}
