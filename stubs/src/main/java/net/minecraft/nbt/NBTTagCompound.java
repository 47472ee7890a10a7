// Stand-in for Minecraft 1.8.9's compound tag.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

public class NBTTagCompound extends NBTBase {
    /**
     * Keys keep insertion order here, so getKeySet and toString follow the order of setTag calls;
     * 1.8.9 keeps tags in a HashMap, whose order can differ.
     */
    private final Map<String, NBTBase> tagMap = new LinkedHashMap<>();

    public Set<String> getKeySet() { return tagMap.keySet(); }

    public void setTag(String key, NBTBase tag) { tagMap.put(key, tag); }

    public void setString(String key, String value) { tagMap.put(key, new NBTTagString(value)); }

    public void setInteger(String key, int value) { tagMap.put(key, new NBTTagNumber((byte) 3, value)); }

    public NBTBase getTag(String key) { return tagMap.get(key); }

    public boolean hasKey(String key) { return tagMap.containsKey(key); }

    public void removeTag(String key) { tagMap.remove(key); }

    public String getString(String key) {
        return tagMap.get(key) instanceof NBTTagString ? ((NBTTagString) tagMap.get(key)).getString() : "";
    }

    public int getInteger(String key) {
        return tagMap.get(key) instanceof NBTTagNumber ? ((NBTTagNumber) tagMap.get(key)).getNumber().intValue() : 0;
    }

    public boolean getBoolean(String key) { return getInteger(key) != 0; }

    public NBTTagCompound getCompoundTag(String key) {
        return tagMap.get(key) instanceof NBTTagCompound ? (NBTTagCompound) tagMap.get(key) : new NBTTagCompound();
    }

    public NBTTagList getTagList(String key, int type) {
        NBTBase b = tagMap.get(key);
        if (b instanceof NBTTagList && (((NBTTagList) b).tagCount() == 0 || ((NBTTagList) b).get(0).getId() == type)) return (NBTTagList) b;
        return new NBTTagList();
    }

    public void merge(NBTTagCompound other) {
        for (String key : other.tagMap.keySet()) {
            NBTBase b = other.tagMap.get(key);
            if (b instanceof NBTTagCompound && tagMap.get(key) instanceof NBTTagCompound) ((NBTTagCompound) tagMap.get(key)).merge((NBTTagCompound) b);
            else tagMap.put(key, b.copy());
        }
    }

    public byte getId() { return 10; }

    public NBTBase copy() {
        NBTTagCompound c = new NBTTagCompound();
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) c.setTag(e.getKey(), e.getValue().copy());
        return c;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, NBTBase> e : tagMap.entrySet()) sb.append(sb.length() > 1 ? "," : "").append(e.getKey()).append(':').append(e.getValue());
        return sb.append("}").toString();
    }
}
