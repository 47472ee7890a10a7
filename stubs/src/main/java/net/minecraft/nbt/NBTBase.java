// Stand-in for Minecraft 1.8.9's NBT tag base. Each tag's toString is 1.8's text form.
package net.minecraft.nbt;

public abstract class NBTBase {
    public abstract byte getId();

    public abstract NBTBase copy();
}
