// Stand-in for Minecraft 1.8.9's list tag, with the patched public tagList.
package net.minecraft.nbt;

import java.util.ArrayList;
import java.util.List;

public class NBTTagList extends NBTBase {
    public List<NBTBase> tagList = new ArrayList<>();

    /**
     * Adds a tag of any type; 1.8.9 logs a warning and drops a tag whose type differs from the
     * type of the list's first tag.
     */
    public void appendTag(NBTBase tag) {
        tagList.add(tag);
    }

    public int tagCount() { return tagList.size(); }

    public NBTBase get(int i) { return tagList.get(i); }

    public String getStringTagAt(int i) {
        return i >= 0 && i < tagList.size() && tagList.get(i) instanceof NBTTagString ? ((NBTTagString) tagList.get(i)).getString() : "";
    }

    public NBTTagCompound getCompoundTagAt(int i) {
        return i >= 0 && i < tagList.size() && tagList.get(i) instanceof NBTTagCompound ? (NBTTagCompound) tagList.get(i) : new NBTTagCompound();
    }

    public byte getId() { return 9; }

    public NBTBase copy() {
        NBTTagList l = new NBTTagList();
        for (NBTBase b : tagList) l.appendTag(b.copy());
        return l;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder("[");
        for (int i = 0; i < tagList.size(); i++) sb.append(i > 0 ? "," : "").append(i).append(':').append(tagList.get(i));
        return sb.append("]").toString();
    }
}
