package me.Weltero.hyclient.module.impl.solvers;

import java.awt.Color;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.DrawChestEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

/**
 * Highlights slots in dungeon terminal chests whose item names match the prompt in the chest
 * title.
 */
public class Terminals {

  @Event
  public void chest(DrawChestEvent e) {
    if (!Client.getClient().isInDungeon()) {
      return;
    }
    // The title is lowercased, so the prefixes below must be written in lowercase.
    String n = getNameClear(e).toLowerCase();

    if (n.startsWith("what starts with: ")) {
      // The target is the text between the first two apostrophes. For example, "what starts with:
      // 'a'?" gives "a".
      String letter = n.split("'")[1].toLowerCase();
      for(int i = 0; i < e.getInventory().getSizeInventory(); i++){
        ItemStack is = e.getInventory().getStackInSlot(i);
        Slot slot = e.getContainer().getSlot(i);

        if(is != null) {
          String f2 = Minecraft.getMinecraft().fontRendererObj.getUnformatedString(is.getDisplayName()).toLowerCase();
          if (f2.startsWith(letter)) {
            Utils.drawOnSlot(e.getInventory().getSizeInventory(), slot.xDisplayPosition, slot.yDisplayPosition - 36, Color.green.getRGB());
          }
        }
      }
    }

    if (n.startsWith("select all the ")) {
      // The fourth space-separated word is the target. For example, "select all the red items!"
      // gives "red". Matching uses contains, so the word may appear anywhere in the item name.
      String letter = n.split(" ")[3].toLowerCase();
      for(int i = 0; i < e.getInventory().getSizeInventory(); i++){
        ItemStack is = e.getInventory().getStackInSlot(i);
        Slot slot = e.getContainer().getSlot(i);

        if(is != null) {
          String f2 = Minecraft.getMinecraft().fontRendererObj.getUnformatedString(is.getDisplayName()).toLowerCase();
          if (f2.contains(letter)) {
            Utils.drawOnSlot(e.getInventory().getSizeInventory(), slot.xDisplayPosition, slot.yDisplayPosition - 36, Color.green.getRGB());
          }
        }
      }
    }
  }

  /**
   * Returns the inventory title with its formatting codes removed.
   */
  public String getNameClear(DrawChestEvent event) {
    return Minecraft.getMinecraft().fontRendererObj.getUnformatedString( event.getInventory().getDisplayName().getFormattedText());
  }
}
