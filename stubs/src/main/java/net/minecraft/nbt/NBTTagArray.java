// Stand-in for Minecraft 1.8.9's byte and int array tags.
package net.minecraft.nbt;

public class NBTTagArray extends NBTBase {
    private final byte id;
    private final long[] data;

    public NBTTagArray(byte id, long[] data) {
        this.id = id;
        this.data = data;
    }

    public byte getId() { return id; }

    public NBTBase copy() { return new NBTTagArray(id, data.clone()); }

    @Override
    public String toString() {
        // Byte arrays print every value here, unlike Minecraft 1.8.9, which prints only the count
        // as "[N bytes]".
        StringBuilder sb = new StringBuilder(id == 7 ? "[B;" : "[I;");
        for (int i = 0; i < data.length; i++) sb.append(i > 0 ? "," : "").append(data[i]).append(id == 7 ? "b" : "");
        return sb.append("]").toString();
    }
}
