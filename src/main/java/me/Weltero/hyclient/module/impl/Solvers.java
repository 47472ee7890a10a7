/*
 * Helps with three experiment chest games, driven mostly by DrawChestEvent each frame. For
 * Chronomatron, drawChest() records one clay name per round into a pattern, clickSlot() counts the
 * player's clicks, and the next one or two items are highlighted. For Superpairs, every item seen
 * in a slot is remembered and drawn back over its slot. For Ultrasequencer, numbered dye slots are
 * recorded while the timer is hidden and marked in order while it shows. All state is static, and
 * initGui() clears everything except the Superpairs memory whenever a GUI opens.
 */
package me.Weltero.hyclient.module.impl;

import java.awt.Color;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.DrawChestEvent;
import me.Weltero.hyclient.util.events.impl.InventoryClickEvent;
import me.Weltero.hyclient.util.events.impl.gui.GuiEvent;
import me.Weltero.hyclient.util.events.impl.gui.GuiEventType;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.init.Blocks;
import net.minecraft.inventory.Slot;
import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.util.StringUtils;

public class Solvers {

	/**
	 * Round number (stack size of slot 4) whose clay is already recorded, so each round adds one
	 * entry.
	 */
	private static int lastChronomatronRound = 0;
	/**
	 * How many pattern items the player has clicked this replay. The next expected item is at this
	 * index.
	 */
	private static int chronomatronMouseClicks = 0;
	private static List<String> chronomatronPattern = new ArrayList<>();

	/**
	 * Slot to the item last seen revealed in it, kept while a Superpairs chest stays open.
	 */
	private static HashMap<Slot, ItemStack> superPairs = new HashMap<>();
	/**
	 * Ultrasequencer slots indexed by their dye's stack size, so index order is click order.
	 */
	static Slot[] slots = new Slot[36];

	@Event
	public void drawChest(DrawChestEvent e) {
		if (e.getInventory().getDisplayName().getUnformattedText().contains("Chronomatron") && Settings.getSettings().getSetting("Chronomatron").getBoolean()) {
			int chestSize = e.getInventory().getSizeInventory();
			if (e.getInventory().getStackInSlot(49) != null) {
				if (e.getInventory().getStackInSlot(49).getDisplayName().startsWith("§7Timer: §a") && e.getInventory().getStackInSlot(4) != null) {
					int round = e.getInventory().getStackInSlot(4).stackSize;
					int timerSeconds = Integer.parseInt(StringUtils.stripControlCodes(e.getInventory().getStackInSlot(49).getDisplayName()).replaceAll("[^\\d]", ""));
					// The clay is recorded only on a new round and only when the timer reads round
					// + 2. Example: in round 3 this happens when the timer shows 3 + 2 = 5.
					if (round != lastChronomatronRound && timerSeconds == round + 2) {
						lastChronomatronRound = round;
						// The first stained clay in slots 10 to 43 is taken as this round's entry,
						// by display name.
						for (int i = 10; i <= 43; i++) {
							ItemStack stack = e.getInventory().getStackInSlot(i);
							if (stack != null && stack.getItem() == Item.getItemFromBlock(Blocks.stained_hardened_clay)) {
								chronomatronPattern.add(stack.getDisplayName());
								break;
							}
						}
					}
					if (chronomatronMouseClicks < chronomatronPattern.size()) {
						for (int i = 10; i <= 43; i++) {
							ItemStack glass = e.getInventory().getStackInSlot(i);
							if (glass != null) {
								Slot glassSlot = e.getContainer().getSlot(i);
								// When one more entry follows, items matching it get yellow. Items
								// matching the current entry get green, drawn after the yellow.
								if (chronomatronMouseClicks + 1 < chronomatronPattern.size()) {
									if (chronomatronPattern.get(chronomatronMouseClicks + 1).equals(glass.getDisplayName())) {
										Utils.drawOnSlot(chestSize, glassSlot.xDisplayPosition, glassSlot.yDisplayPosition - 32, new Color(255, 255, 45).getRGB());
									}
									if (chronomatronPattern.get(chronomatronMouseClicks).equals(chronomatronPattern.get(chronomatronMouseClicks + 1))) {
										if (glass.getDisplayName().equals(chronomatronPattern.get(chronomatronMouseClicks))) {
											Utils.drawOnSlot(chestSize, glassSlot.xDisplayPosition, glassSlot.yDisplayPosition - 32, new Color(87, 235, 87).getRGB());
										}
									} else if (glass.getDisplayName().equals(chronomatronPattern.get(chronomatronMouseClicks))) {
										Utils.drawOnSlot(chestSize, glassSlot.xDisplayPosition, glassSlot.yDisplayPosition - 32, new Color(87, 235, 87).getRGB());
									}
								} else {
									if (glass.getDisplayName().equals(chronomatronPattern.get(chronomatronMouseClicks))) {
										Utils.drawOnSlot(chestSize, glassSlot.xDisplayPosition, glassSlot.yDisplayPosition - 32, new Color(87, 235, 87).getRGB());
									}
								}
							}
						}
					}
				} else if (e.getInventory().getStackInSlot(49).getDisplayName().equals("§aRemember the pattern!")) {
					// A new memorise phase starts the replay from the first entry again.
					chronomatronMouseClicks = 0;
				}
			}
		}

		if (Settings.getSettings().getSetting("Superpairs").getBoolean()) {
			if (e.getInventory().getDisplayName().getUnformattedText().contains("Superpairs")) {
				for (Slot slot : e.getContainer().inventorySlots) {
					// Only chest items count: the slot must hold an item the inventory accepts and
					// that the player does not carry, not item id 95, and the title must not
					// contain "Stakes".
					if (slot != null && slot.getHasStack() && e.getInventory().isItemValidForSlot(slot.slotIndex, slot.getStack())) {
						if (!Minecraft.getMinecraft().thePlayer.inventory.hasItemStack(slot.getStack())) {
							if (!superPairs.containsKey(slot) && Item.getIdFromItem(slot.getStack().getItem()) != 95) {
								if (!e.getInventory().getDisplayName().getUnformattedText().contains("Stakes")) {
									superPairs.put(slot, slot.getStack());
								}
							}
						}
					}
				}
			} else if (!superPairs.isEmpty()) {
				superPairs.clear();
			}

			if (!superPairs.isEmpty()) {
				// The chest GUI is centred, so slot positions are offset by half the spare screen
				// size.
				int x = (GuiScreen.width - e.getWidth()) / 2;
				int y = (GuiScreen.height - e.getHeight()) / 2;
				superPairs.forEach((slot, stack) -> Minecraft.getMinecraft().getRenderItem().renderItemAndEffectIntoGUI(stack, slot.xDisplayPosition + x, slot.yDisplayPosition + y));
			}
		}

		if (e.getInventory().getDisplayName().getUnformattedText().contains("Ultrasequencer") && !e.getInventory().getDisplayName().getUnformattedText().contains("Stakes") && Settings.getSettings().getSetting("Ultrasequencer").getBoolean()) {
			ItemStack p = e.getInventory().getStackInSlot(49);
			for (Slot slot : e.getContainer().inventorySlots) {
				if (slot != null && slot.getHasStack() && e.getInventory().isItemValidForSlot(slot.slotIndex, slot.getStack())) {
					if (!Minecraft.getMinecraft().thePlayer.inventory.hasItemStack(slot.getStack())) {
						// While the timer shows, the last slot holding an unenchanted item id 351
						// sets clicked. It stays 0 if none is found. Example: unenchanted dye at 1
						// to 3 gives clicked 3, so slot 4 is green and 5 yellow.
						if (p != null && p.getDisplayName().startsWith("§7Timer: §a")) {
							int index = 0;
							int clicked = 0;
							for (Slot invSlot : Solvers.slots) {
								if (invSlot != null) {
									if (invSlot.getHasStack() && Item.getIdFromItem(invSlot.getStack().getItem()) == 351) {
										if (!invSlot.getStack().isItemEnchanted()) {
											clicked = index;
										}
									}
								}
								index++;
							}

							index = 0;
							for (Slot invSlot : Solvers.slots) {
								if (invSlot != null) {
									if(invSlot.getHasStack()) {
										int x = (GuiScreen.width - e.getWidth()) / 2;
										int y = (GuiScreen.height - e.getHeight()) / 2;

										// The two slots after clicked are green and yellow. Every
										// other recorded slot is translucent grey, with its index
										// drawn on it.
										Color c = (clicked + 1) == index ? new Color(87, 235, 87) : ((clicked + 2) == index ? new Color(255, 255, 45) : new Color(150, 150, 150, 150));
										Utils.rect(invSlot.xDisplayPosition + x, invSlot.yDisplayPosition + y, 16, 16, c);
										Minecraft.getMinecraft().fontRendererObj.drawString(index + "", invSlot.xDisplayPosition + 8 + x, invSlot.yDisplayPosition + 8 + y, -1, true);
									}
								}

								index++;
							}
						} else {
							if (Item.getIdFromItem(slot.getStack().getItem()) == 351) {
								// With no timer shown, each dye is stored under its stack size, so
								// a dye of stack 4 fills index 4.
								Solvers.slots[slot.getStack().stackSize] = slot;
							}
						}
					}
				}
			}
		}
	}

	@Event
	public void clickSlot(InventoryClickEvent e) {
		if (e.getInventory().getDisplayName().getUnformattedText().contains("Chronomatron")) {
			// Clicks count only in a container with 90 slots, on a slot whose item name is not
			// exactly one space, and while the timer item is in slot 49.
			if (e.getContainer().inventorySlots.size() == 90) {
				if (e.getSlot() != null && e.getSlot().getHasStack() && !e.getSlot().getStack().getDisplayName().matches(" ")) {
					if (e.getInventory().getStackInSlot(49) != null && e.getInventory().getStackInSlot(49).getDisplayName().startsWith("§7Timer: §a")) {
						chronomatronMouseClicks++;
					}
				}
			}
		}
	}

	@Event 
	public void initGui(GuiEvent e) {
		// Every GUI init, not just the experiment chests, starts a fresh game state. Superpairs
		// memory is not touched here.
		if(e.getType() != GuiEventType.INIT_GUI) return;
		lastChronomatronRound = 0;
		chronomatronMouseClicks = 0;
		chronomatronPattern.clear();

		Solvers.slots = new Slot[36];		
	}
	
}
