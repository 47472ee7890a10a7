// Stand-in for Mojang's UUIDTypeAdapter: converts between a UUID and its 32-digit form without
// dashes.
package com.mojang.util;

import java.util.UUID;

/**
 * Unlike authlib's class, this is no Gson TypeAdapter; only the static helpers exist.
 */
public class UUIDTypeAdapter {

    public static String fromUUID(UUID id) {
        return id.toString().replace("-", "");
    }

    /** Accepts the form without dashes as well as the usual dashed form. */
    public static UUID fromString(String s) {
        if (s.length() == 32) {
            s = s.substring(0, 8) + "-" + s.substring(8, 12) + "-" + s.substring(12, 16) + "-"
                    + s.substring(16, 20) + "-" + s.substring(20);
        }
        return UUID.fromString(s);
    }
}
