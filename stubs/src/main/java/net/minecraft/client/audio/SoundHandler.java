// Stand-in for Minecraft 1.8.9's sound handler: no device; each sound goes to the frame log.
package net.minecraft.client.audio;

import net.minecraft.client.Minecraft;

public class SoundHandler {
    public void playSound(PositionedSoundRecord sound) {
        Minecraft.log("sound " + sound);
    }
}
