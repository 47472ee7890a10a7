// Stand-in for Minecraft 1.8.9's numeric tags (byte, short, int, long, float, double), one class
// with the type's id and text suffix.
package net.minecraft.nbt;

public class NBTTagNumber extends NBTBase {
    private final byte id;
    private final Number data;

    public NBTTagNumber(byte id, Number data) {
        this.id = id;
        this.data = data;
    }

    public Number getNumber() { return data; }

    public byte getId() { return id; }

    public NBTBase copy() { return new NBTTagNumber(id, data); }

    @Override
    public String toString() {
        return data + new String[] {"", "b", "s", "", "L", "f", "d"}[id];
    }
}
