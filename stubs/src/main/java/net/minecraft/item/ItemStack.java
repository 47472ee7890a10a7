// Stand-in for Minecraft 1.8.9's ItemStack: an item, a count, a damage value and its NBT tag.
package net.minecraft.item;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.block.Block;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.world.storage.MapData;

public class ItemStack {
    public int stackSize;
    public MapData mapData;
    private final Item item;
    private int itemDamage;
    private NBTTagCompound stackTagCompound;

    public ItemStack(Item item) {
        this(item, 1, 0);
    }

    public ItemStack(Block block) {
        this(Item.getItemFromBlock(block));
    }

    public ItemStack(Block block, int amount, int meta) {
        this(Item.getItemFromBlock(block), amount, meta);
    }

    public ItemStack(Item item, int amount, int meta) {
        this.item = item;
        this.stackSize = amount;
        this.itemDamage = meta;
    }

    public Item getItem() { return item; }

    public int getItemDamage() { return itemDamage; }

    public int getMetadata() { return itemDamage; }

    public void setItemDamage(int damage) { itemDamage = damage; }

    public boolean hasTagCompound() { return stackTagCompound != null; }

    public NBTTagCompound getTagCompound() { return stackTagCompound; }

    public void setTagCompound(NBTTagCompound nbt) { stackTagCompound = nbt; }

    public String getDisplayName() {
        if (stackTagCompound != null && stackTagCompound.getCompoundTag("display").hasKey("Name")) return stackTagCompound.getCompoundTag("display").getString("Name");
        // Without a custom name this is the registry name, where the game shows the item's
        // translated name.
        return item == null ? "air" : item.getRegistryName();
    }

    public ItemStack setStackDisplayName(String name) {
        if (stackTagCompound == null) stackTagCompound = new NBTTagCompound();
        if (!stackTagCompound.hasKey("display")) stackTagCompound.setTag("display", new NBTTagCompound());
        stackTagCompound.getCompoundTag("display").setString("Name", name);
        return this;
    }

    public boolean isItemEnchanted() {
        return stackTagCompound != null && stackTagCompound.hasKey("ench");
    }

    public boolean isItemEqual(ItemStack other) {
        return other != null && item == other.item && itemDamage == other.itemDamage;
    }

    /**
     * Only the name and lore lines; the game also adds enchantment lines and extra lines for the
     * advanced flag, which this ignores.
     */
    public List<String> getTooltip(EntityPlayer player, boolean advanced) {
        List<String> lines = new ArrayList<>();
        lines.add(getDisplayName());
        if (stackTagCompound != null) {
            NBTTagList lore = stackTagCompound.getCompoundTag("display").getTagList("Lore", 8);
            for (int i = 0; i < lore.tagCount(); i++) lines.add(lore.getStringTagAt(i));
        }
        return lines;
    }

    @Override
    public String toString() { return stackSize + "x" + getDisplayName(); }
}
