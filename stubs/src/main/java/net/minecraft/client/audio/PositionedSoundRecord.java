// Stand-in for Minecraft 1.8.9's positioned sound.
package net.minecraft.client.audio;

import net.minecraft.util.ResourceLocation;

public class PositionedSoundRecord {
    private final ResourceLocation location;
    private final float pitch;

    /**
     * Volume and position are dropped here; only location and pitch are kept.
     */
    public PositionedSoundRecord(ResourceLocation location, float volume, float pitch, float x, float y, float z) {
        this.location = location;
        this.pitch = pitch;
    }

    @Override
    public String toString() { return location + " pitch " + pitch; }
}
