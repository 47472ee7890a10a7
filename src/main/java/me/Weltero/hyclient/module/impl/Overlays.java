/*
 * Builds and draws a text panel held in the static list lines. drawOverlays first draws whatever
 * the previous call left in the list, on a translucent box 150 px wide and 10 px per line, and
 * then rebuilds the list for the next frame. Outside the dwarven and crystal areas, or with
 * "DwarvenOverlay" off, the list holds at most a Jerry countdown taken from Mayors. Inside those
 * areas it holds the event, the powders and the commission lines, read from the scoreboard sidebar
 * and the sorted tab list. getHeight depends on the list size, so it reflects the most recent
 * rebuild.
 */
package me.Weltero.hyclient.module.impl;

import com.google.common.collect.Ordering;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiPlayerTabOverlay;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.util.BlockPos;
import net.minecraft.util.IChatComponent;

public class Overlays extends Module {
    /**
     * Static and shared; because drawing happens before rebuilding, changes appear one frame
     * later.
     */
    public static ArrayList<String> lines = new ArrayList<String>();
    /**
     * Filled by the constructor; each new instance puts the same five keys again, which overwrites
     * the existing entries.
     */
    public static HashMap<String, BlockPos> minesLocations = new HashMap<>();
    public Overlays() {
        super("Overlays", true);
        minesLocations.put("Rampart's Quarry", new BlockPos(-23, 175, -55));
        minesLocations.put("Royal Mines", new BlockPos(140, 152, 35));
        minesLocations.put("Lava Springs", new BlockPos(72, 197, -18));
        minesLocations.put("Cliffside Veins", new BlockPos(20, 128, 53));
        minesLocations.put("Upper Mines", new BlockPos(-126, 175, -55));
    }

    @Override
    public void render(Position pos) {
        drawOverlays(pos);
    }

    @Override
    public void renderMenu(Position pos) {
        drawOverlays(pos);
    }

    private void drawOverlays(Position pos) {
        if(lines.size() > 0) {
            Gui.drawRect(pos.getX(), pos.getY(), pos.getX()+getWidth(), pos.getY()+getHeight(), new Color(0, 0, 0, 150).getRGB());
            int index = 0;
            for(String s : lines) {
                mc.fontRendererObj.drawString(s, pos.getX(), pos.getY()+index*10, -1);
                index++;
            }
        }
        if(!(Client.getClient().currentArea.contains("dwarven")||Client.getClient().currentArea.contains("crystal")) || !Settings.getSettings().getSetting("DwarvenOverlay").getBoolean()) {
            clear();
            // The countdown shows only while the stored time is still ahead; d = 125000 ms prints
            // "2m:5s", with no zero padding.
            if (Settings.getSettings().getSetting("JerryTimer").getBoolean() && Mayors.nextAvailbleJerry > System.currentTimeMillis()) {
                lines.clear();
                        long d = Mayors.nextAvailbleJerry - System.currentTimeMillis();
                        lines.add(String.format("Next jerry availble in: %sm:%ss", d / 60000, d / 1000 % 60));
            }
            return;
        }
        lines.clear();
        ArrayList<String> sidebar = Utils.getScoreboardLines();
            // A sidebar line containing "Event: " is used as it is; otherwise the event is
            // inferred from "Nearby Players" or "Wind Compass", and falls back to N/A.
            lines.add(Utils.arrayContains(sidebar, "Event: ") ? "§a"+Utils.getItemStartingWith(sidebar, "Event:") : (Utils.arrayContains(sidebar, "Nearby Players") ? "§aEvent: §d§lBETTER TOGETHER" : (Utils.arrayContains(sidebar, "Wind Compass") ? "§aEvent: §9§lGONE WITH THE WIND" : "§aEvent: §cN/A")));
        String powders = "§aPowders: §2";
        lines.add("§2Commissions:");
        int next = 0;
        int next2 = 0;
        // Entries are taken in tab-list order, so the lines that follow a header in that order are
        // the ones read.
        for(NetworkPlayerInfo npi : Ordering.from(new GuiPlayerTabOverlay.PlayerComparator()).sortedCopy(Minecraft.getMinecraft().thePlayer.sendQueue.getPlayerInfoMap())) {
            IChatComponent c = npi.getDisplayName();
            // next counts down over the 4 entries after a "Commissions" header, and entries with
            // no display name do not use up the count. Consuming happens before the header check,
            // so the header itself is not added.
            if(next > 0 && c != null) {
                String text = c.getFormattedText();
                text = text.replace("§r §r§f", " §a");
                lines.add(text);
                next--;
            }
            if(next2 > 0 && c != null) {
                if(next2 == 2) {
                    // Takes the text after ": " from the two entries after a "Powders" header; "A:
                    // 1,234" then "B: 567" give "§aPowders: §21,234 §8/ §d567".
                    powders+=c.getUnformattedText().split(": ")[1]+" §8/ §d";
                } else {
                    powders+=c.getUnformattedText().split(": ")[1];
                }
                next2--;
            }
            if(c != null) {
                if(c.getUnformattedText().contains("Commissions")) {
                    next = 4;
                }
                if(c.getUnformattedText().contains("Powders")) {
                    next2 = 2;
                }
            }
        }
        // Inserted at index 1 so powders follow the event line and come before the "Commissions:"
        // header.
        lines.add(1, powders);
    }
    public void clear(){
        lines.clear();
    }

    @Override
    public int getWidth() {
        return 150;
    }

    @Override
    public int getHeight() {
        return lines.size()*10;
    }
}
