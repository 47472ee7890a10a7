/*
 * Carries a chest screen's inventory, container and two dimensions to listeners, all fixed at
 * construction.
 */
package me.Weltero.hyclient.util.events.impl;

import me.Weltero.hyclient.util.events.Eventt;

import net.minecraft.inventory.Container;
import net.minecraft.inventory.IInventory;

public class DrawChestEvent extends Eventt {
    private IInventory inventory;
    private Container container;
    private int width, height;

    /**
     * dims must hold at least two entries: index 0 becomes width, index 1 height.
     */
    public DrawChestEvent(IInventory inventory, Container container, int[] dims) {
        this.inventory = inventory;
        this.container = container;
        width = dims[0];
        height = dims[1];
    }

    public IInventory getInventory() {
        return inventory;
    }

    public Container getContainer() {
        return container;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
