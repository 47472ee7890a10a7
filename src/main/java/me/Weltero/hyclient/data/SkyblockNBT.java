/*
 * Rewrites brace-wrapped key:value text with unquoted tokens into JSON-style text with quoted keys
 * and values, and pulls nested objects out of it by key.
 */
package me.Weltero.hyclient.data;

public class SkyblockNBT {
    String nbt;

    public SkyblockNBT(String nbt) {
        // Outer braces are skipped and input quotes dropped, so "{a:{b:1}}" becomes
        // {"a":{"b":"1"}}; "{}" would give {"} and is replaced by {}.
        StringBuilder sb = new StringBuilder();
        int state = 0;

        sb.append("{\"");
        for (int i = 1; i < nbt.length() - 1; i++) {
            char c = nbt.charAt(i);

            if (c != ',' && c != ':' && c != '"' && c != '{' && c != '}') sb.append(c);
            if (c == ':') sb.append("\":\"");
            if (c == ',') sb.append("\",\"");

            if (c == '{') {
                sb.deleteCharAt(sb.toString().length() - 1);
                sb.append("{\"");
            }
            if (c == '}') sb.append("\"}");
        }
        sb.append("}");

        if (sb.toString().length() == 3) sb = new StringBuilder("{}");
        this.nbt = sb.toString();
    }

    public String getValue(String value) {
        if (nbt.contains("\"" + value + "\":")) {
            String after = nbt.split("\"" + value + "\":")[1];
            String s = "";
            // Only object values are returned, cut at the first '}', so a deeper nested object is
            // truncated; any other value gives "".
            if (after.startsWith("{")) s = after.split("}")[0] + "}";

            return s;
        }
        return "";
    }

    @Override
    public String toString() {
        return nbt;
    }
}
