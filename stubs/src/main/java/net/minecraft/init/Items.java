// Stand-in for Minecraft 1.8.9's item list: the items this code names.
package net.minecraft.init;

import net.minecraft.item.Item;
import net.minecraft.item.ItemMap;

public class Items {
    public static final ItemMap filled_map = (ItemMap) Item.getByNameOrId("filled_map");
}
