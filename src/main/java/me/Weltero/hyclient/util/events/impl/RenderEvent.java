/*
 * Gives render listeners the pass type, which TemporaryWaypoints checks to draw only in WORLD, and
 * the partial tick it passes on to drawing.
 */
package me.Weltero.hyclient.util.events.impl;

import me.Weltero.hyclient.util.events.Eventt;

public class RenderEvent extends Eventt {
    public enum RenderType {
        GUI, WORLD, OVERLAY
    }

    private RenderType type;
    private float partialTicks;

    public RenderEvent(RenderType type, float partialTicks) {
        this.type = type;
        this.partialTicks = partialTicks;
    }

    public RenderType getType() {
        return type;
    }

    public float getPartialTicks() {
        return partialTicks;
    }
}
