// Stand-in for Minecraft 1.8.9's filled map item: its map data is kept on the stack.
package net.minecraft.item;

import net.minecraft.world.World;
import net.minecraft.world.storage.MapData;

public class ItemMap extends Item {
    ItemMap(int id, String name) {
        super(id, name, null);
    }

    public MapData getMapData(ItemStack stack, World world) {
        return stack.getItem() == this ? stack.mapData : null; // the host reads the stack's damage, so a null stack throws
    }
}
