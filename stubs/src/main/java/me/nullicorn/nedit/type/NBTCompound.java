// Stand-in for NEdit's NBTCompound: an NBT compound as a map from names to values (String,
// boxed numbers, NBTCompound, NBTList). toString gives JSON.
package me.nullicorn.nedit.type;

import java.util.LinkedHashMap;
import java.util.Map;

public class NBTCompound extends LinkedHashMap<String, Object> {

    public NBTCompound getCompound(String key) {
        Object value = get(key);
        return value instanceof NBTCompound ? (NBTCompound) value : null;
    }

    public NBTList getList(String key) {
        Object value = get(key);
        return value instanceof NBTList ? (NBTList) value : null;
    }

    public String getString(String key, String defaultValue) {
        Object value = get(key);
        return value instanceof String ? (String) value : defaultValue;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        writeJson(this, sb);
        return sb.toString();
    }

    /** Writes a value as JSON: compounds as objects, lists as arrays, strings quoted. */
    static void writeJson(Object value, StringBuilder sb) {
        if (value instanceof Map) {
            sb.append('{');
            boolean first = true;
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeString(String.valueOf(entry.getKey()), sb);
                sb.append(':');
                writeJson(entry.getValue(), sb);
            }
            sb.append('}');
        } else if (value instanceof Iterable) {
            sb.append('[');
            boolean first = true;
            for (Object element : (Iterable<?>) value) {
                if (!first) {
                    sb.append(',');
                }
                first = false;
                writeJson(element, sb);
            }
            sb.append(']');
        } else if (value instanceof Number || value instanceof Boolean) {
            sb.append(value);
        } else if (value == null) {
            sb.append("null");
        } else {
            writeString(value.toString(), sb);
        }
    }

    private static void writeString(String s, StringBuilder sb) {
        sb.append('"');
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            if (c == '"' || c == '\\') {
                sb.append('\\').append(c);
            } else if (c < 0x20) {
                sb.append(String.format("\\u%04x", (int) c));
            } else {
                sb.append(c);
            }
        }
        sb.append('"');
    }
}
