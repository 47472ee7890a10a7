// Stand-in for NEdit's NBTReader: reads base64 gzipped binary NBT (as in Hypixel item data) with
// adventure-nbt and turns it into NBTCompound / NBTList values.
package me.nullicorn.nedit;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.util.Base64;
import java.util.Map;
import me.nullicorn.nedit.type.NBTCompound;
import me.nullicorn.nedit.type.NBTList;
import net.kyori.adventure.nbt.BinaryTag;
import net.kyori.adventure.nbt.ByteArrayBinaryTag;
import net.kyori.adventure.nbt.BinaryTagIO;
import net.kyori.adventure.nbt.CompoundBinaryTag;
import net.kyori.adventure.nbt.IntArrayBinaryTag;
import net.kyori.adventure.nbt.ListBinaryTag;
import net.kyori.adventure.nbt.LongArrayBinaryTag;
import net.kyori.adventure.nbt.NumberBinaryTag;
import net.kyori.adventure.nbt.StringBinaryTag;

public class NBTReader {

    public static NBTCompound readBase64(String base64) throws IOException {
        byte[] bytes;
        try {
            bytes = Base64.getDecoder().decode(base64.trim());
        } catch (IllegalArgumentException e) {
            throw new IOException("Not valid base64", e);
        }
        CompoundBinaryTag root = BinaryTagIO.unlimitedReader().read(new ByteArrayInputStream(bytes), BinaryTagIO.Compression.GZIP);
        return (NBTCompound) convert(root);
    }

    /** Compounds become NBTCompound, lists and arrays NBTList, strings String, numbers boxed. */
    private static Object convert(BinaryTag tag) {
        if (tag instanceof CompoundBinaryTag) {
            NBTCompound compound = new NBTCompound();
            for (Map.Entry<String, ? extends BinaryTag> entry : (CompoundBinaryTag) tag) {
                compound.put(entry.getKey(), convert(entry.getValue()));
            }
            return compound;
        }
        if (tag instanceof StringBinaryTag) {
            return ((StringBinaryTag) tag).value();
        }
        if (tag instanceof NumberBinaryTag) {
            return ((NumberBinaryTag) tag).numberValue();
        }
        // Arrays are read through value(): their iterators leave out the last element.
        if (tag instanceof ByteArrayBinaryTag) {
            // Arrays become NBTList values here, while NEdit gives them as byte[], int[] and
            // long[].
            NBTList list = new NBTList();
            for (byte b : ((ByteArrayBinaryTag) tag).value()) {
                list.add(b);
            }
            return list;
        }
        if (tag instanceof IntArrayBinaryTag) {
            NBTList list = new NBTList();
            for (int i : ((IntArrayBinaryTag) tag).value()) {
                list.add(i);
            }
            return list;
        }
        if (tag instanceof LongArrayBinaryTag) {
            NBTList list = new NBTList();
            for (long l : ((LongArrayBinaryTag) tag).value()) {
                list.add(l);
            }
            return list;
        }
        if (tag instanceof ListBinaryTag) {
            NBTList list = new NBTList();
            for (BinaryTag element : (ListBinaryTag) tag) {
                list.add(convert(element));
            }
            return list;
        }
        return tag;
    }
}
