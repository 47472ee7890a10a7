// Stand-in for Minecraft 1.8.9's game settings: the default key bindings.
package net.minecraft.client.settings;

public class GameSettings {
    public KeyBinding keyBindLeft = new KeyBinding(30);
    public KeyBinding keyBindRight = new KeyBinding(32);
    public KeyBinding keyBindSneak = new KeyBinding(42);
    public KeyBinding keyBindAttack = new KeyBinding(-100);
    public boolean advancedItemTooltips = false;
}
