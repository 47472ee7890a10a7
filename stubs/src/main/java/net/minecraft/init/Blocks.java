// Stand-in for Minecraft 1.8.9's block list: the blocks this code names, with their ids.
package net.minecraft.init;

import net.minecraft.block.Block;

public class Blocks {
    public static final Block air = new Block(0, "air");
    public static final Block gold_block = new Block(41, "gold_block");
    public static final Block diamond_block = new Block(57, "diamond_block");
    public static final Block sticky_piston = new Block(29, "sticky_piston");
    public static final Block piston_head = new Block(34, "piston_head");
    public static final Block chest = new Block(54, "chest");
    public static final Block crafting_table = new Block(58, "crafting_table");
    public static final Block iron_bars = new Block(101, "iron_bars");
    public static final Block end_portal_frame = new Block(120, "end_portal_frame");
    public static final Block emerald_block = new Block(133, "emerald_block");
    public static final Block skull = new Block(144, "skull");
    public static final Block quartz_block = new Block(155, "quartz_block");
    public static final Block stained_hardened_clay = new Block(159, "stained_hardened_clay");
    public static final Block hardened_clay = new Block(172, "hardened_clay");
}
