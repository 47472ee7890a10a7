// Stand-in for Minecraft 1.8.9's in-game overlay: holds the action bar text and the last title,
// and its render hook calls the client's render and fires the OVERLAY render event.
package net.minecraft.client.gui;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.util.events.impl.RenderEvent;

public class GuiIngame {
    public String recordPlaying = "";
    public String lastTitle = "";

    public String getNormalizedRecordPlaying() { return recordPlaying; }

    public void setRecordPlaying(String text) { recordPlaying = text; }

    public void renderGameOverlay(float partialTicks) {
        Client.getClient().render();
        new RenderEvent(RenderEvent.RenderType.OVERLAY, partialTicks).run();
    }
}
