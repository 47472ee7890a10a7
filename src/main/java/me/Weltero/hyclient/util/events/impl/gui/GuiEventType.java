/*
 * Kinds of GuiEvent; INIT_GUI is the only kind.
 */
package me.Weltero.hyclient.util.events.impl.gui;

public enum GuiEventType {
    INIT_GUI
}
