// Stand-in for LWJGL 2's org.lwjgl.input.Keyboard: the key codes the client uses and a key state
// that a run or a test sets with setKeyDown.
package org.lwjgl.input;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class Keyboard {

    public static final int KEY_ESCAPE = 1;
    public static final int KEY_Y = 21;
    public static final int KEY_O = 24;
    public static final int KEY_B = 48;
    public static final int KEY_RSHIFT = 54;

    private static final Set<Integer> down = ConcurrentHashMap.newKeySet();

    /**
     * Answers only from setKeyDown; LWJGL 2 reads the device and throws IllegalStateException if
     * Keyboard was not created first.
     */
    public static boolean isKeyDown(int key) {
        return down.contains(key);
    }

    public static void setKeyDown(int key, boolean isDown) {
        if (isDown) {
            down.add(key);
        } else {
            down.remove(key);
        }
    }
}
