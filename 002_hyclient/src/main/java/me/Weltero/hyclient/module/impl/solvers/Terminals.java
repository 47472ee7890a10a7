/*
 * Highlights items in dungeon chest terminals. On each chest draw event, and only in a dungeon, it
 * reads the chest title with formatting removed and lowercased, then checks it against two prompt
 * forms. For each form it marks in green every non-empty slot whose plain display name matches the
 * prompt.
 */
package me.Weltero.hyclient.module.impl.solvers;

import java.awt.Color;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.DrawChestEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

public class Terminals {

    @Event
    public void chest(DrawChestEvent e) {
        if(!Client.getClient().isInDungeon()) return;
        String n = getNameClear(e).toLowerCase();
        if(n.startsWith("what starts with ")) {
            // The text after the first apostrophe is the target. For example, "what starts with
            // 'a'" splits into "what starts with " and "a", giving "a".
            String letter = n.split("'")[1].toLowerCase();
            for(int i = 0; i < e.getInventory().getSizeInventory(); i++) {
                ItemStack is = e.getInventory().getStackInSlot(i);
                Slot slot = e.getContainer().getSlot(i);
                if(is != null) {
                    if(Minecraft.getMinecraft().fontRendererObj.getUnformatedString(is.getDisplayName()).toLowerCase().startsWith(letter)) {
                        Utils.drawOnSlot(e.getInventory().getSizeInventory(),slot.xDisplayPosition,slot.yDisplayPosition-36,Color.green.getRGB());
                    }
                }
            }
        }
        // This check is not an else branch, so both prompts are tried on every title.
        if(n.startsWith("select all the ")) {
            // The fourth word is the target. For example, "select all the red items" gives "red",
            // which is matched anywhere in the item name.
            String letter = n.split(" ")[3].toLowerCase();
            for(int i = 0; i < e.getInventory().getSizeInventory(); i++) {
                ItemStack is = e.getInventory().getStackInSlot(i);
                Slot slot = e.getContainer().getSlot(i);
                if(is != null) {
                    if(Minecraft.getMinecraft().fontRendererObj.getUnformatedString(is.getDisplayName()).toLowerCase().contains(letter)) {
                        Utils.drawOnSlot(e.getInventory().getSizeInventory(),slot.xDisplayPosition,slot.yDisplayPosition-36,Color.green.getRGB());
                    }
                }
            }
        }

    }

    public String getNameClear(DrawChestEvent event){
        // Formatting is removed so the prefix tests in chest compare plain text.
        return Minecraft.getMinecraft().fontRendererObj.getUnformatedString(event.getInventory().getDisplayName().getFormattedText());
    }

}
