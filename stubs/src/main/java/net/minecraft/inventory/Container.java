// Stand-in for Minecraft 1.8.9's Container: the slots of a container screen.
package net.minecraft.inventory;

import java.util.ArrayList;
import java.util.List;

public class Container {
    public List<Slot> inventorySlots = new ArrayList<>();

    protected Slot addSlotToContainer(Slot slot) {
        slot.slotNumber = inventorySlots.size();
        inventorySlots.add(slot);
        return slot;
    }

    public Slot getSlot(int id) { return inventorySlots.get(id); }
}
