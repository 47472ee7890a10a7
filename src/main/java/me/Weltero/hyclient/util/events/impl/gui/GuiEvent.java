/*
 * Event carrying the kind of screen change and the screen it concerns; both are set once in the
 * constructor and only read afterwards.
 */
package me.Weltero.hyclient.util.events.impl.gui;

import me.Weltero.hyclient.util.events.Eventt;

import net.minecraft.client.gui.GuiScreen;

/**
 * Fired by the host when a screen is opened, after its initGui.
 */
public class GuiEvent extends Eventt {
    private GuiEventType type;
    private GuiScreen gui;

    public GuiEvent(GuiEventType type, GuiScreen gui) {
        this.type = type;
        this.gui = gui;
    }

    public GuiEventType getType() {
        return type;
    }

    public GuiScreen getGui() {
        return gui;
    }
}
