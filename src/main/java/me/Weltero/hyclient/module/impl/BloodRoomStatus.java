/*
 * Tracks blood-room progress in a dungeon from chat and draws it as a large red label. chatEvent
 * moves the shared static status through "Blood Opened!", "CLEAR BLOOD!" and "Blood Cleared!" when
 * formatted chat text matches exactly, and render shows whatever status holds at that moment. The
 * same chat handler also answers one kind of party-transfer message with a transfer command.
 */
package me.Weltero.hyclient.module.impl;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.MessageEvent;

import net.minecraft.client.renderer.GlStateManager;

public class BloodRoomStatus extends Module {

    static String status = "Open Blood!";

    public BloodRoomStatus() {
        super("BloodStatus", true);
    }

    @Event
    public void chatEvent(MessageEvent e) {
        // The three blood messages are only checked inside a dungeon, but the party-transfer check
        // below runs everywhere.
        if (Client.getClient().isInDungeon()) {
            String text = e.getComponent().getFormattedText();

            if (text.equals("§r§cThe §r§c§lBLOOD DOOR§r§c has been opened!§r")) status = "Blood Opened!";
            if (text.equals("§r§c[BOSS] The Watcher§r§f: That will be enough for now.§r")) status = "CLEAR BLOOD!";
            if (text.equals("§r§c[BOSS] The Watcher§r§f: You have proven yourself. You may pass.§r"))
                status = "Blood Cleared!";
        }
        // Hands party leadership straight back to whoever transferred it to this player
        if (mc.fontRendererObj.getUnformatedString(e.getMessage()).startsWith("The party was transferred to [MVP] ExamplePlayer by ")) {
            String from = mc.fontRendererObj.getUnformatedString(e.getMessage()).replace("The party was transferred to [MVP] ExamplePlayer by ", "");
            // The remaining text must be 1 to 16 letters, digits or underscores, so a line with
            // spaces or more text after the name sends no command.
            if (from.matches("[A-Za-z0-9_]{1,16}")) {
                mc.thePlayer.sendChatMessage("/party transfer " + from);
            }
        }
    }

    @Override
    public void render(Position pos) {
        if (Client.getClient().isInDungeon() && Settings.getSettings().getSetting("BloodStatus").getBoolean()) {
            GlStateManager.pushMatrix();
            // Moving to the box's horizontal middle (pos.getX() + 75 for the 150-wide box) and
            // drawing centred at 0,0 keeps the label centred; the scale of 2 doubles the text
            // around that point.
            GlStateManager.translate(pos.getX() + getWidth() / 2, pos.getY() + 3, 0);
            GlStateManager.scale(2, 2, 0);
            mc.fontRendererObj.drawCenteredString("§c§l" + status, 0, 0);
            GlStateManager.popMatrix();
        }
    }

    @Override
    public void renderMenu(Position pos) {
        GlStateManager.pushMatrix();
        GlStateManager.translate(pos.getX() + getWidth() / 2, pos.getY() + 3, 0);
        GlStateManager.scale(2, 2, 0);
        // The editor preview shows fixed text, not the live status.
        mc.fontRendererObj.drawCenteredString("§c§lBlood done!", 0, 0);
        GlStateManager.popMatrix();
    }

    @Override
    public int getWidth() {
        return 150;
    }

    @Override
    public int getHeight() {
        return 20;
    }
}
