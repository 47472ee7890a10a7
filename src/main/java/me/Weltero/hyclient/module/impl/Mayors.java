/*
 * Watches chat for a message naming any of four coloured Jerry variants and stores, in a static
 * field, the time 360000 ms (six minutes) after it; Overlays reads this field to show a countdown.
 */
package me.Weltero.hyclient.module.impl;

import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.MessageEvent;

public class Mayors {

    public static long nextAvailbleJerry = -1;

    @Event
    public void chatEvent(MessageEvent e) {
        String message = e.getMessage();
        if(message.contains("§aGreen Jerry§e") || message.contains("§9Blue Jerry§e") || message.contains("§5Purple Jerry§e") || message.contains("§6Golden Jerry§e")) {
            nextAvailbleJerry = System.currentTimeMillis()+360000;
        }
    }
}
