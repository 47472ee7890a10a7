// Stand-in for Minecraft 1.8.9's string tag.
package net.minecraft.nbt;

public class NBTTagString extends NBTBase {
    private final String data;

    /**
     * Unlike Minecraft, null is not rejected here.
     */
    public NBTTagString(String data) {
        this.data = data;
    }

    public String getString() { return data; }

    public byte getId() { return 8; }

    public NBTBase copy() { return new NBTTagString(data); }

    @Override
    public String toString() {
        return "\"" + data.replace("\"", "\\\"") + "\"";
    }
}
