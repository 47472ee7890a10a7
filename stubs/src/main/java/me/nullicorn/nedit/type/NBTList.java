// Stand-in for NEdit's NBTList: an NBT list (or array) as a list of values. toString gives JSON.
package me.nullicorn.nedit.type;

import java.util.ArrayList;

public class NBTList extends ArrayList<Object> {

    public NBTCompound getCompound(int index) {
        Object value = get(index);
        return value instanceof NBTCompound ? (NBTCompound) value : null;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        NBTCompound.writeJson(this, sb);
        return sb.toString();
    }
}
