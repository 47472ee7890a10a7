/*
 * Parses a current/max mana pair out of text taken from the in-game GUI and draws it as a
 * horizontal bar with a numeric label and a short-lived gain or loss suffix. render runs only on
 * Skyblock with the "ManaBar" setting on, finds the word carrying the ✎ marker, splits it on "/"
 * and passes both numbers to drawMana. renderMenu sends fixed sample values (75/100) through the
 * same drawMana. drawMana keeps the last mana value and the time it changed in fields, so the
 * suffix survives from one frame to the next.
 */
package me.Weltero.hyclient.module.impl;

import java.awt.Color;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;

import net.minecraft.client.gui.Gui;

public class ManaBar extends Module {
    /**
     * Shared by every drawMana call, including the menu preview; the starting value of 0 means the
     * first reading shows as a gain of its full amount.
     */
    int lastManaNoted = 0;
    long lastUpdated = -1;
    String addString = "";

    public ManaBar() {
        super("ManaBar", true);
    }

    @Override
    public int getWidth() {
        return 100;
    }

    @Override
    public int getHeight() {
        return 10;
    }

    @Override
    public void render(Position pos) {
        if(!Client.getClient().isOnSkyblock())return;
        if(!Settings.getSettings().getSetting("ManaBar").getBoolean())return;
        String text = mc.fontRendererObj.getUnformatedString(mc.ingameGUI.getNormalizedRecordPlaying());
        if(text.contains(" ")) {
            String[] s = {"", ""};
            for(String word : text.split(" ")) {
                // If several words carry the marker, the last one wins; for example "250/500✎"
                // becomes ["250", "500"].
                if(word.contains("✎")) {
                    s = word.replace("✎ Mana", "").replace("✎", "").split("/");
                }
            }
            // Both halves must be non-empty; parseInt throws on any non-digit text that is left
            // over.
            if(s.length == 2 && !s[0].isEmpty() && !s[1].isEmpty())drawMana(pos, Integer.parseInt(s[0]), Integer.parseInt(s[1]));
        }
        if(text.contains("NOT ENOUGH MANA")) {
            mc.fontRendererObj.drawCenteredString("§cNOT ENOUGH MANA", pos.getX()+getWidth()/2, pos.getY());
        }
    }

    @Override
    public void renderMenu(Position pos) {
        drawMana(pos, 75, 100);
    }

    private void drawMana(Position pos, int mana, int maxMana) {
        if(mana != lastManaNoted) {
            // A negative difference is a gain: last 200, now 250 gives diff -50 and the suffix "
            // §a+50mana".
            int diff = lastManaNoted-mana;
            addString = (diff < 0 ? " §a+" : " §c-")+Math.abs(diff)+"mana";
            lastManaNoted = mana;
            lastUpdated = System.currentTimeMillis();
        }
        // The suffix disappears 2000 ms after the last change and stays empty until mana changes
        // again.
        if(lastUpdated+2000<=System.currentTimeMillis()) {
            addString = "";
        }
        // Fill width scales mana to the 100 px bar: 75/100 gives 75 px filled and 25 px dark gray.
        // Both rectangles span y+5 to y+10, and the label sits above them at y.
        int manaInt = (int)((double)mana/maxMana*getWidth());
        Gui.drawRect(pos.getX()+manaInt, pos.getY()+5, pos.getX()+getWidth(), pos.getY()+getHeight(), Color.DARK_GRAY.getRGB());
        Gui.drawRect(pos.getX(), pos.getY()+5, pos.getX()+manaInt, pos.getY()+getHeight(), Settings.getSettings().getSetting("ManaBarColor").getInteger());
        mc.fontRendererObj.drawCenteredString(mana+"/"+maxMana+addString, pos.getX()+getWidth()/2, pos.getY());
    }
}
