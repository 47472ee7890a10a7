/*
 * Overlays the Party Finder chest screen. Each party item's lore is checked against a fixed
 * minimum dungeon level, an excluded class and whether it can be joined. Parties that fail are
 * greyed out, and a summary of the filter and the count of matching parties is drawn beside the
 * chest.
 */
package me.Weltero.hyclient.module.impl;

import java.awt.Color;
import java.util.ArrayList;
import java.util.List;

import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.DrawChestEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.NBTBase;
import net.minecraft.nbt.NBTTagString;

public class PartyFinder {

    @Event
    public void chestRender(DrawChestEvent e) {
        int minLvl = 30;
        String excludeClass = "Mage";
        // Half of screen width plus chest width is the chest's right edge, e.g. (480 + 176) / 2 =
        // 328, so the text sits just right of the chest; y is the chest's top edge.
        int x = (GuiScreen.width + e.getWidth()) / 2;
        int y = (GuiScreen.height - e.getHeight()) / 2;
        ArrayList<Integer> parties = new ArrayList<>();

        String iname = e.getInventory().getDisplayName().getFormattedText();
        Minecraft mc = Minecraft.getMinecraft();

        if (iname.equals("Party Finder§r")) {
            // The 54 slots are the six rows of the chest's own inventory.
            for (int i = 0; i < 54; i++) {
                ItemStack is = e.getInventory().getStackInSlot(i);
                Slot sl = e.getContainer().getSlot(i);
                if (is == null) continue;
                if (is.getDisplayName().endsWith("'s Party")) {
                    List<NBTBase> l = is.getTagCompound().getCompoundTag("display").getTagList("Lore", 8).tagList;
                    int lvl = 0;
                    boolean hasExcludedClass = false;
                    boolean open = false;
                    for (NBTBase b : l) {
                        String s = ((NBTTagString) b).getString();
                        // For example, "§7Dungeon Level Required: §b25" splits at "§b" to leave
                        // 25; a party with no such line keeps level 0 and so fails the filter.
                        if (s.startsWith("§7Dungeon Level Required: §b")) lvl = Integer.parseInt(s.split("§b")[1]);
                        // The class name only matches together with its colour codes, so it has to
                        // appear as "§eMage§b".
                        if (s.contains("§e" + excludeClass + "§b")) hasExcludedClass = true;
                        if (s.contains("§eClick to join!")) open = true;
                    }
                    // Grey out parties that don't match the filter
                    if (lvl < minLvl || hasExcludedClass || !open) {
                        // Passes the container's slot count and the slot's screen position along
                        // with a dark grey colour.
                        Utils.drawOnSlot(e.getContainer().inventorySlots.size(), sl.xDisplayPosition, sl.yDisplayPosition, new Color(50, 50, 50).getRGB());
                    } else {
                        parties.add(i);
                    }
                }


            }
            mc.fontRendererObj.drawString("§7Minimum dungeon level: §b" + minLvl, x, y, -1, true);
            mc.fontRendererObj.drawString("§7Without class: §b" + excludeClass, x, y + 10, -1, true);
            mc.fontRendererObj.drawString("§7Parties matching: §b" + parties.size(), x, y + 20, -1, true);
        }
    }
}
