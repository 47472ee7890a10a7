/*
 * Builds an inventory item that stands for a menu entry: each constructor turns an item, block or
 * stack into an ItemStack with a green display name and grey lore lines. It also keeps an x/y
 * position and an optional command for the caller to read back. setNBT and setCmd return the same
 * button, so they can be chained after construction.
 */
package me.Weltero.hyclient.gui.widgets;

import com.google.common.collect.Lists;

import java.util.ArrayList;

import net.minecraft.block.Block;
import net.minecraft.init.Blocks;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;

public class MenuButton {
    ItemStack is;
    public String name;
    public String cmd = null;
    public ArrayList<String> lore;

    int x, y;

    public MenuButton(Item item, int x, int y, String name, String... lore) {
        this(new ItemStack(item), x, y, name, lore);
    }

    public MenuButton(Block block, int x, int y, String name, String... lore) {
        // Skull blocks get damage value 3 and every other block gets 0.
        this(new ItemStack(block, 1, (block == Blocks.skull ? 3 : 0)), x, y, name, lore);
    }

    public MenuButton(ItemStack is, int x, int y, String name, String... lore) {
        this.is = is;
        this.x = x;
        this.y = y;
        this.name = name;
        this.lore = Lists.newArrayList(lore);
        this.is.setStackDisplayName("§a" + this.name);
        NBTTagList lorel = new NBTTagList();

        for (String s : this.lore) lorel.appendTag(new NBTTagString("§7" + s));

        // This only works because setStackDisplayName above has already created the stack's tag
        // compound and its display compound; putting this line before that call would leave
        // getTagCompound null here.
        this.is.getTagCompound().getCompoundTag("display").setTag("Lore", lorel);
    }

    public MenuButton setNBT(String nbt) {
        try {
            // Malformed JSON has its exception printed and leaves the stack as it was; the button
            // is returned in both cases.
            is.getTagCompound().merge(JsonToNBT.getTagFromJson(nbt));
        } catch (NBTException e) {
            e.printStackTrace();
        }
        return this;
    }

    public MenuButton setCmd(String cmd) {
        this.cmd = cmd;
        return this;
    }

    public String getCmd() {
        return cmd;
    }

    public ItemStack getStack() {
        return is;
    }

    public String getName() {
        return name;
    }

    public ArrayList<String> getLore() {
        return lore;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }
}
