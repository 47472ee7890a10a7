// Stand-in for Minecraft 1.8.9's Block, with the block registry by name.
package net.minecraft.block;

import java.util.HashMap;
import java.util.Map;

public class Block {
    private static final Map<String, Block> BY_NAME = new HashMap<>();
    private final int id;
    private final String name;

    public Block(int id, String name) {
        this.id = id;
        this.name = name;
        BY_NAME.put("minecraft:" + name, this);
    }

    public static Block getBlockFromName(String name) {
        net.minecraft.init.Blocks.air.getClass();
        // Numeric ids are not looked up here, unlike 1.8.9, which tries the name as a number
        // before giving null.
        return BY_NAME.get(name.contains(":") ? name : "minecraft:" + name);
    }

    public static int getIdFromBlock(Block block) { return block.id; }

    public String getRegistryName() { return name; }
}
