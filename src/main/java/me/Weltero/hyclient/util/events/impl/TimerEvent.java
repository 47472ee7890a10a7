/*
 * Timers fires it with 20 every second and 1200 every minute; listeners filter by getTicks().
 */
package me.Weltero.hyclient.util.events.impl;

import me.Weltero.hyclient.util.events.Eventt;

public class TimerEvent extends Eventt {
    private final int ticks;

    public TimerEvent(int ticks) {
        this.ticks = ticks;
    }

    public int getTicks() {
        return ticks;
    }
}
