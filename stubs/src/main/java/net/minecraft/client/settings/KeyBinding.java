// Stand-in for Minecraft 1.8.9's key bindings: a key code and its pressed state.
package net.minecraft.client.settings;

import java.util.ArrayList;
import java.util.List;

public class KeyBinding {
    private static final List<KeyBinding> ALL = new ArrayList<>();
    private final int keyCode;
    private boolean pressed;

    public KeyBinding(int keyCode) {
        this.keyCode = keyCode;
        ALL.add(this);
    }

    public int getKeyCode() { return keyCode; }

    public boolean isKeyDown() { return pressed; }

    public static void setKeyBindState(int keyCode, boolean pressed) {
        for (KeyBinding k : ALL) if (k.keyCode == keyCode) k.pressed = pressed;
    }
}
