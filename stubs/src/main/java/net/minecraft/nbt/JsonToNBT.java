// Stand-in for Minecraft 1.8.9's JsonToNBT: reads NBT's text form through adventure-nbt's
// TagStringIO (which takes 1.8's "[0:a,1:b]" lists) and builds this host's tags from it.
package net.minecraft.nbt;

import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongArrayBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;
import net.kyori.adventure.nbt.TagStringIO;

public class JsonToNBT {
    private static final TagStringIO IO = TagStringIO.builder().acceptLegacy(true).acceptHeterogeneousLists(true).build();

    public static NBTTagCompound getTagFromJson(String text) throws NBTException {
        try {
            return (NBTTagCompound) convert(IO.asCompound(text));
        } catch (Exception e) {
            throw new NBTException(e.getMessage());
        }
    }

    static NBTBase convert(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag) {
            NBTTagCompound c = new NBTTagCompound();
            for (String key : ((CompoundBinaryTag) tag).keySet()) c.setTag(key, convert(((CompoundBinaryTag) tag).get(key)));
            return c;
        }
        if (tag instanceof ListBinaryTag) {
            NBTTagList l = new NBTTagList();
            for (BinaryTag b : (ListBinaryTag) tag) l.appendTag(convert(b));
            return l;
        }
        if (tag instanceof StringBinaryTag) return new NBTTagString(((StringBinaryTag) tag).value());
        // Minecraft 1.8.9's parser has no byte-array syntax; this stub reads one through
        // TagStringIO.
        if (tag instanceof ByteArrayBinaryTag) {
            byte[] v = ((ByteArrayBinaryTag) tag).value();
            long[] a = new long[v.length];
            for (int i = 0; i < v.length; i++) a[i] = v[i];
            return new NBTTagArray((byte) 7, a);
        }
        if (tag instanceof IntArrayBinaryTag) return new NBTTagArray((byte) 11, java.util.Arrays.stream(((IntArrayBinaryTag) tag).value()).asLongStream().toArray());
        if (tag instanceof LongArrayBinaryTag) return new NBTTagArray((byte) 11, ((LongArrayBinaryTag) tag).value());
        NumberBinaryTag n = (NumberBinaryTag) tag;
        byte id = (byte) n.type().id();
        Number v = id == 1 ? n.byteValue() : id == 2 ? n.shortValue() : id == 3 ? n.intValue() : id == 4 ? n.longValue() : id == 5 ? (Number) n.floatValue() : (Number) n.doubleValue();
        return new NBTTagNumber(id, v);
    }
}
