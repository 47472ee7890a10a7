/*
 * Shows a timer list for held items whose lore names a cooldown. playerEvent reads the held
 * stack's lore on right-click events and stores a deadline in the shared static map, keyed by
 * display name. render then draws one row per entry with the time left and drops expired entries
 * as it goes.
 */
package me.Weltero.hyclient.module.impl;

import java.awt.Color;
import java.util.HashMap;

import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.player.PlayerEvent;

import net.minecraft.client.gui.Gui;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagList;

public class ItemCooldowns extends Module {
    private static HashMap<String, Long> items = new HashMap<>();

    public ItemCooldowns() {
        super("ItemCooldowns", true);
    }

    @Event
    public void playerEvent(PlayerEvent e) {
        if (!Settings.getSettings().getSetting("ItemCooldowns").getBoolean()) return;
        ItemStack is = e.getPlayer().getHeldItem();
        if (is != null && is.hasTagCompound()) {
            // Type 8 is the NBT string tag, so only string lore lines come back.
            NBTTagList lor = is.getTagCompound().getCompoundTag("display").getTagList("Lore", 8);
            // The whole list's string form is used only for quick substring checks before each
            // line is walked.
            String lore = lor.toString();

            if (!lore.contains("Cooldown: ")) return;

            if (lore.contains("RIGHT CLICK") && e.getType().toString().contains("RIGHT")) {
                for (NBTBase s : lor.tagList) {
                    if (!s.toString().contains("Cooldown: ")) continue;
                    // A tag's string form keeps its quotes, so a line that becomes "Cooldown: 5s"
                    // inside quotes loses the quoted prefix and the s-and-quote suffix to leave 5,
                    // and the deadline becomes now plus 5000 ms.
                    int cooldown = Integer.parseInt(mc.fontRendererObj.getUnformatedString(s.toString()).replace("\"Cooldown: ", "").replace("s\"", ""));
                    // Because entries are keyed by display name, using the same item again
                    // replaces its deadline instead of adding a row.
                    items.put(is.getDisplayName(), System.currentTimeMillis() + (cooldown * 1000));
                }
            }
            if (lore.contains("LEFT CLICK")) {

            }
        }
    }

    @Override
    public void render(Position pos) {
        if (items.size() > 0) {
            Gui.drawRect(pos.getX(), pos.getY(), pos.getX() + getWidth(), pos.getY() + getHeight(), new Color(0, 0, 0, 150).getRGB());
        }

        int i = 0;
        // Only the last expired row seen in this frame is recorded, so at most one entry is
        // removed per frame.
        int rem = -1;

        for (java.util.Map.Entry<String, Long> s : items.entrySet()) {
            mc.fontRendererObj.drawString(s.getKey(), pos.getX(), pos.getY() + (i * mc.fontRendererObj.FONT_HEIGHT), -1);
            // The remaining time is shown as seconds and then milliseconds, so 2500 ms left shows
            // as "2:500" and 61050 ms as "61:050"; an ended cooldown shows "0:000".
            long left = Math.max(0, s.getValue() - System.currentTimeMillis());
            String str = String.format("§e%d:%03d", left / 1000, left % 1000);
            // Subtracting the string's width from the box's right edge right-aligns the time on
            // the name's row.
            mc.fontRendererObj.drawString(str, pos.getX() + getWidth() - mc.fontRendererObj.getStringWidth(str), pos.getY() + (i * mc.fontRendererObj.FONT_HEIGHT), -1);
            if (s.getValue() < System.currentTimeMillis()) {
                rem = i;
            }
            i++;
        }
        if (rem != -1) {
            // Removal waits until after the loop because changing the map while iterating entrySet
            // would throw; the key is found by position, which matches the iteration order because
            // the map is unchanged in between.
            items.remove(items.keySet().toArray()[rem]);
        }

    }

    @Override
    public void renderMenu(Position pos) {

        Gui.drawRect(pos.getX(), pos.getY(), pos.getX() + getWidth(), pos.getY() + getHeight(), new Color(0, 0, 0, 150).getRGB());
        // The editor preview is a single sample name, so splitting on newlines yields one row.
        String str = "§9Heroic Aspect of the end";

        int i = 0;
        for (String s : str.split("\n")) {
            mc.fontRendererObj.drawString(s, pos.getX(), pos.getY() + (i * mc.fontRendererObj.FONT_HEIGHT), -1);
            i++;
        }
    }

    @Override
    public int getWidth() {
        return 200;
    }

    @Override
    public int getHeight() {
        return 45;
    }
}
