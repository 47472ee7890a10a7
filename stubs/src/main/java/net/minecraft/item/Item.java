// Stand-in for Minecraft 1.8.9's Item, with a small registry of items by id and name: block items
// for the blocks in Blocks, and the plain items this code and its item data use.
package net.minecraft.item;

import java.util.HashMap;
import java.util.Map;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.util.ResourceLocation;

public class Item {
    private static final Map<Integer, Item> BY_ID = new HashMap<>();
    public static final Registry itemRegistry = new Registry();
    private final int id;
    private final String name;
    private final Block block;

    static {
        Blocks.air.getClass();
        new ItemMap(358, "filled_map");
        String[] plain = {"256:iron_shovel", "261:bow", "267:iron_sword", "276:diamond_sword", "280:stick", "283:golden_sword", "287:string",
                "339:paper", "340:book", "346:fishing_rod", "351:dye", "369:blaze_rod", "397:skull", "403:enchanted_book", "265:iron_ingot",
                "264:diamond", "266:gold_ingot", "388:emerald", "4:cobblestone", "17:log", "95:stained_glass", "160:stained_glass_pane"};
        for (String s : plain) new Item(Integer.parseInt(s.split(":")[0]), s.split(":")[1], null);
    }

    protected Item(int id, String name, Block block) {
        this.id = id;
        this.name = name;
        this.block = block;
        BY_ID.put(id, this);
        itemRegistry.byName.put("minecraft:" + name, this);
    }

    public static Item getItemFromBlock(Block block) {
        Item i = itemRegistry.byName.get("minecraft:" + block.getRegistryName());
        // Every block gets an item here, made and registered on first ask; the game returns null
        // for blocks without one.
        return i != null ? i : new Item(Block.getIdFromBlock(block), block.getRegistryName(), block);
    }

    public static int getIdFromItem(Item item) { return item == null ? 0 : item.id; }

    public static Item getByNameOrId(String name) {
        Item i = itemRegistry.getObject(new ResourceLocation(name));
        // An unknown name that is not a number throws NumberFormatException here, where the game
        // returns null.
        return i != null ? i : BY_ID.get(Integer.parseInt(name));
    }

    public String getRegistryName() { return name; }

    public static class Registry {
        private final Map<String, Item> byName = new HashMap<>();

        public Item getObject(ResourceLocation location) {
            String n = location.toString().contains(":") ? location.toString() : "minecraft:" + location;
            if (!byName.containsKey(n) && Block.getBlockFromName(n) != null) return getItemFromBlock(Block.getBlockFromName(n));
            return byName.get(n);
        }
    }
}
