// Stand-in for Minecraft 1.8.9's game timer.
package net.minecraft.util;

public class Timer {
    public float ticksPerSecond;
    public float timerSpeed = 1.0F;

    public Timer(float ticksPerSecond) {
        this.ticksPerSecond = ticksPerSecond;
    }
}
