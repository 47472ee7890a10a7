/*
 * Estimates a dungeon score from the scoreboard sidebar and the tab list and shows it as six
 * labelled lines. render works only inside a dungeon with the setting on. It parses the floor,
 * cleared percentage, elapsed time, crypts, deaths and secrets, then computes skill, speed,
 * explore and bonus, their sum and a rank. It writes these into the static map lines under keys 0
 * to 5 and calls drawScores. renderMenu writes fixed sample values instead. getWidth and getHeight
 * measure whatever the map holds at that moment.
 */
package me.Weltero.hyclient.module.impl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.atomic.AtomicInteger;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.client.Minecraft;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.util.IChatComponent;

public class ScoreCalculator extends Module {
    /**
     * Shared by render and renderMenu; drawScores lists the entries in the map's iteration order.
     */
    static HashMap<Integer, String> lines = new HashMap<Integer, String>();
    public ScoreCalculator() {
        super("ScoreCalculator", true);
    }

    @Override
    public void render(Position pos) {
        if(!Client.getClient().isInDungeon() || !Settings.getSettings().getSetting("ScoreCalculator").getBoolean())return;
        int deaths=0;
        int failedPuzzles = 0;
        int cleared = 0;
        int seconds = 0;
        int crypts = 0;
        int secrets = 0;
        double secretsPerc = 0;
        ArrayList<String> l = Utils.getScoreboardLines();
        if(mc.theWorld != null && l != null && l.size() >= 4 && l.get(l.size() - 4).split("§7").length >= 3) {
            // The floor comes from the fourth sidebar line from the bottom: its third "§7" piece,
            // characters 1 to 2, for example "F7" or "M3". Later checks use only its first and
            // last character.
            String floor = l.get(l.size() - 4).split("§7")[2].substring(1, 3);
            for (String s : l) {
                if (s.contains("Dungeon Cleared:")) {
                    // Parses the last five characters after removing "%"; toInt's fallback handles
                    // text it cannot parse directly.
                    cleared = toInt(s.substring(s.length() - 5).replace("%", ""));
                }
                // "Time Elapsed: 2m 30s" gives 150 seconds: each part counts by its h, m or s.
                if (s.contains("Time Elapsed:")) {
                    for (String part : mc.fontRendererObj.getUnformatedString(s).split("Time Elapsed:")[1].trim().split(" ")) {
                        if (part.length() > 1) seconds += toInt(part.substring(0, part.length() - 1)) * (part.endsWith("h") ? 3600 : part.endsWith("m") ? 60 : 1);
                    }
                }
            }
            // Any exception while reading the tab list is swallowed, and values not yet parsed
            // keep their defaults of 0.
            try {
                for (NetworkPlayerInfo npi : Minecraft.getMinecraft().thePlayer.sendQueue.getPlayerInfoMap()) {
                    IChatComponent c = npi.getDisplayName();
                    if (c != null) {

                        String text = c.getUnformattedText();
                        if (text != null) {
                            if (text.contains(" Crypts: ")) {
                                crypts = toInt(text.split(" Crypts: ")[1]);
                            }
                            if (text.contains("Deaths: (")) {
                                deaths = toInt(text.replace("Deaths: (", "").replace(")", ""));
                            }
                            if(text.contains("Secrets Found: ") && text.contains("%")) {
                                // The line with "%" is the percentage; continue stops the count
                                // branch below from also parsing it.
                                secretsPerc = Double.parseDouble(mc.fontRendererObj.getUnformatedString(text.split("Secrets Found: ")[1].replace("%", "")));
                                continue;
                            }
                            if (text.contains("Secrets Found: ")) {
                                secrets = toInt(text.split("Secrets Found: ")[1]);
                            }
                        }
                    }
                }
            } catch(Exception e1) {
            }
            // Percentage of secrets required per floor: master floors or floor 7 need 100, 6 needs
            // 85, 5 needs 70, 4 needs 60, 3 needs 50, 2 needs 40, and anything else needs 30.
            int req = floor.startsWith("M") || floor.endsWith("7") ? 100 : floor.endsWith("6") ? 85 : floor.endsWith("5") ? 70 : floor.endsWith("4") ? 60 : floor.endsWith("3") ? 50 : floor.endsWith("2") ? 40 : 30;
            // Estimates total secrets from the found count and the percentage: 20 found at 40%
            // gives 100/(40/20) = 50.
            int maxS = (int)Math.floor(100/(secretsPerc/secrets));
            // failedPuzzles stays 0 in this method, so skill is 100 minus 2 per death.
            int skill = 100-deaths*2-failedPuzzles*14;
            // Example: cleared 80, secrets 25, req 70, maxS 50 gives 60*80/100 = 48 (integer
            // division) plus min(40, 1000/3500*100 = 28.57), which is 76.
            int explore = cleared != 0 && secrets != 0 ? (int)(60*cleared/100+Math.min(40, 40*secrets/((double)req*maxS)*100)) : 0;
            // Subtracts the floor's time allowance: none for master floors, 360 s for 7, 240 s for
            // 6 or 4, and 120 s otherwise.
            int t = (floor.startsWith("M") ? seconds : (floor.endsWith("7") ? seconds-360 : (floor.endsWith("6") || floor.endsWith("4") ? seconds-240 : seconds-120)));
            int speed = 0;
            // Speed is a piecewise-linear function of t: t=530 gives 148-53 = 95, t=780 gives
            // 119-39 = 80, and 3060 or more gives 0.
            if (t <= 480) {
                speed = 100;
            }
            if(480 < t && t <= 580) {
                speed = (int)(148-0.1*t);
            }
            if(580 < t && t <= 980) {
                speed = (int)(119-0.05*t);
            }
            if(980 < t && t < 3060) {
                speed = (int)(102-(17/2900.0)*t);
            }
            if(3060 <= t) {
                speed = 0;
            }
            // Crypts count one point each, capped at 5.
            int bonus = crypts >= 5 ? 5 : crypts;
            int score = skill+speed+explore+bonus;
            // Rank thresholds: below 100 is D, below 160 is C, below 230 is B, below 270 is A,
            // below 300 is S, and anything higher is S+; for example 275 gives S.
            String rank = score < 100 ? "§c§lD" : (score < 160 ? "§9§lC" : (score < 230 ? "§a§lB" : (score < 270 ? "§5§lA" : (score < 300 ? "§e§lS": "§6§lS+"))));
            lines.put(0, "§eSkill: §6§l"+skill);
            lines.put(1, "§eSpeed: §6§l"+speed);
            lines.put(2, "§eExplore: §6§l"+explore);
            lines.put(3, "§eBonus: §6§l"+bonus);
            lines.put(4, "§eRank: "+rank);
            lines.put(5, "§eScore: §6§l"+score);
            drawScores(pos);
        }
    }

    @Override
    public void renderMenu(Position pos) {
        // Clears first, then writes the same six keys that render later overwrites.
        lines.clear();
        lines.put(0, "§eSkill: §6§l"+100);
        lines.put(1, "§eSpeed: §6§l"+100);
        lines.put(2, "§eExplore: §6§l"+100);
        lines.put(3, "§eBonus: §6§l"+5);
        lines.put(4, "§eRank: §6§lS+");
        lines.put(5, "§eScore: §6§l"+305);
        drawScores(pos);
    }

    public void drawScores(Position pos) {
        // AtomicInteger serves as a mutable row counter inside the lambda, since captured locals
        // must be effectively final; each row is 10 px down.
        AtomicInteger l = new AtomicInteger(0);
        lines.forEach((k, v) -> {
            mc.fontRendererObj.drawString(v, pos.getX(), pos.getY()+l.get()*10, -1);
            l.set(l.get()+1);
        });
    }

    @Override
    public int getWidth() {
        // Width of the widest line in font pixels, or 0 when the map is empty.
        AtomicInteger l = new AtomicInteger(0);
        lines.forEach((i, e) -> {
            int le = mc.fontRendererObj.getStringWidth(e);
            if(l.get() < le)l.set(le);
        });
        return l.get();
    }

    @Override
    public int getHeight() {
        return lines.size()*(mc.fontRendererObj.FONT_HEIGHT+1);
    }

    /**
     * Strips formatting, parses the text as a double and truncates it, so "12.7" gives 12. On
     * NumberFormatException it retries with "§" prefixed, and a second failure propagates to the
     * caller.
     */
    private int toInt(String str) {
        try {
            return (int)Double.parseDouble(mc.fontRendererObj.getUnformatedString(str));
        } catch (NumberFormatException e) {
            return (int)Double.parseDouble(mc.fontRendererObj.getUnformatedString("§"+str));
        }
    }
}
