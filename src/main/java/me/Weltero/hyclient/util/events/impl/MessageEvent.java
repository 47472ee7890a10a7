/*
 * Carries a chat message to listeners and lets them change what is shown: the component is the
 * only mutable field, and since run() returns the event, the sender can read the changed component
 * afterwards.
 */
package me.Weltero.hyclient.util.events.impl;

import me.Weltero.hyclient.util.events.Eventt;

import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;

public class MessageEvent extends Eventt {
    private String message;
    private IChatComponent component;
    private long timeSend;

    public MessageEvent(String message, IChatComponent component, long timeSend) {
        this.message = message;
        this.component = component;
        this.timeSend = timeSend;
    }

    public String getMessage() {
        return message;
    }

    public IChatComponent getComponent() {
        return component;
    }

    public long getTimeSend() {
        return timeSend;
    }

    public void setComponent(IChatComponent component) {
        this.component = component;
    }

    /**
     * Rebuilds the component as plain text from the stored message, dropping the original
     * component's styling.
     */
    public void removeEvents() {
        component = new ChatComponentText(getMessage());
    }
    public void setText(String text) { component = new ChatComponentText(text); }
}
