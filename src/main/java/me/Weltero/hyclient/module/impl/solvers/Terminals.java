package me.Weltero.hyclient.module.impl.solvers;

import java.awt.Color;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.DrawChestEvent;
import me.Weltero.hyclient.util.events.impl.TickEvent;

import net.minecraft.block.Block;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiDisconnected;
import net.minecraft.client.gui.GuiMultiplayer;
import net.minecraft.client.multiplayer.GuiConnecting;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.settings.KeyBinding;
import net.minecraft.inventory.Slot;
import net.minecraft.item.ItemStack;

import org.lwjgl.input.Keyboard;

public class Terminals {
	
	private static long lastChanged = -1;
	private static boolean left = false;
	private static volatile boolean enabled = false;
	
	@Event
	public void tick(TickEvent e) {
		Minecraft mc = Minecraft.getMinecraft();
		if(Keyboard.isKeyDown(Keyboard.KEY_B) && Keyboard.isKeyDown(Keyboard.KEY_O) && Keyboard.isKeyDown(Keyboard.KEY_Y)) {
			if(lastChanged + 5000 < System.currentTimeMillis() && mc.currentScreen == null) {
				lastChanged = System.currentTimeMillis();
				enabled = !enabled;
				if(!enabled) {
					KeyBinding.setKeyBindState(mc.gameSettings.keyBindLeft.getKeyCode(), false);
					KeyBinding.setKeyBindState(mc.gameSettings.keyBindRight.getKeyCode(), false);
					KeyBinding.setKeyBindState(mc.gameSettings.keyBindAttack.getKeyCode(), false);
				}
			}
		}
		if ( mc.theWorld != null && mc.getCurrentServerData() != null ) {
			if(!Client.getClient().currentArea.contains("private island")) {
				if(lastChanged + 5000 < System.currentTimeMillis() && enabled) {
					lastChanged = System.currentTimeMillis();
					KeyBinding.setKeyBindState(mc.gameSettings.keyBindLeft.getKeyCode(), false);
					KeyBinding.setKeyBindState(mc.gameSettings.keyBindRight.getKeyCode(), false);
					KeyBinding.setKeyBindState(mc.gameSettings.keyBindAttack.getKeyCode(), false);
					mc.thePlayer.sendChatMessage("/l skyblock");
					new Thread(() -> {
						try {
							enabled = false;
							Thread.sleep(5000);
							mc.thePlayer.sendChatMessage("/play skyblock");
							Thread.sleep(5000);
							mc.thePlayer.sendChatMessage("/is");
							Thread.sleep(5000);
							KeyBinding.setKeyBindState(mc.gameSettings.keyBindSneak.getKeyCode(), true);
							Thread.sleep(1000);
							KeyBinding.setKeyBindState(mc.gameSettings.keyBindSneak.getKeyCode(), false);
							enabled = true;
						} catch (Exception e1) {
							e1.printStackTrace();
							enabled = true;
						}
					}).start();
				}
			}
			if(!enabled)
				return;
			mc.thePlayer.rotationYaw = 0;
			mc.thePlayer.rotationPitch = Math.round(Math.random()*2)-1;
			if(mc.thePlayer.motionY < -0.1 || (Math.abs(mc.thePlayer.motionX) <= 0.05) || mc
					.theWorld.getBlockState(mc.thePlayer.getPosition().add(0, -1, 0)).getBlock() == Block.getBlockFromName("minecraft:end_portal_frame")) {
				if(lastChanged + 5000 < System.currentTimeMillis()) {
					lastChanged = System.currentTimeMillis();
					left = !left;
					KeyBinding.setKeyBindState(mc.gameSettings.keyBindAttack.getKeyCode(), false);
				}
				
			}
			
			boolean leftDown = mc.gameSettings.keyBindLeft.isKeyDown();
			boolean rightDown = mc.gameSettings.keyBindRight.isKeyDown();
			
			if(left && !leftDown) {
				KeyBinding.setKeyBindState(mc.gameSettings.keyBindLeft.getKeyCode(), true);
				KeyBinding.setKeyBindState(mc.gameSettings.keyBindRight.getKeyCode(), false);
				KeyBinding.setKeyBindState(mc.gameSettings.keyBindAttack.getKeyCode(), true);
			}
			
			if(!left && !rightDown) {
				KeyBinding.setKeyBindState(mc.gameSettings.keyBindLeft.getKeyCode(), false);
				KeyBinding.setKeyBindState(mc.gameSettings.keyBindRight.getKeyCode(), true);
				KeyBinding.setKeyBindState(mc.gameSettings.keyBindAttack.getKeyCode(), true);
			}
		} else {
			if(lastChanged + 5000 < System.currentTimeMillis() && enabled) {
				lastChanged = System.currentTimeMillis();
				// Cleared before the block below runs, so one reconnect starts, not two.
				enabled = false;
				ServerData sd = new ServerData("Hypixel", "mc.hypixel.net", false);
				mc.displayGuiScreen(new GuiConnecting(new GuiMultiplayer(null), mc, sd));
				new Thread(() -> {
					try {
						enabled = false;
						Thread.sleep(5000);
						mc.thePlayer.sendChatMessage("/play skyblock");
						Thread.sleep(5000);
						mc.thePlayer.sendChatMessage("/is");
						Thread.sleep(5000);
						KeyBinding.setKeyBindState(mc.gameSettings.keyBindSneak.getKeyCode(), true);
						Thread.sleep(1000);
						KeyBinding.setKeyBindState(mc.gameSettings.keyBindSneak.getKeyCode(), false);
						enabled = true;
					} catch (Exception e1) {
						e1.printStackTrace();
						enabled = true;
					}
				}).start();
			}
		}
		if (mc.theWorld == null || mc.currentScreen instanceof GuiDisconnected) {
			if(enabled) {
				enabled = false;
				lastChanged = System.currentTimeMillis();
				ServerData sd = new ServerData("Hypixel", "mc.hypixel.net", false);
				mc.displayGuiScreen(new GuiConnecting(new GuiMultiplayer(null), mc, sd));
				new Thread(() -> {
					try {
						Thread.sleep(5000);
						mc.thePlayer.sendChatMessage("/play skyblock");
						Thread.sleep(5000);
						mc.thePlayer.sendChatMessage("/is");
						Thread.sleep(5000);
						KeyBinding.setKeyBindState(mc.gameSettings.keyBindSneak.getKeyCode(), true);
						Thread.sleep(1000);
						KeyBinding.setKeyBindState(mc.gameSettings.keyBindSneak.getKeyCode(), false);
						enabled = true;
					} catch (Exception e1) {
						e1.printStackTrace();
						enabled = true;
					}
				}).start();
			}
		}
	}
	
	@Event
	public void chest(DrawChestEvent e) {
		
		if(!Client.getClient().isInDungeon() || !Settings.getSettings().getSetting("TerminalsSolver").getBoolean())
			return;
		
		String n = getNameClear(e).toLowerCase();
		
		if (n.startsWith("what starts with: ")) {
			String letter = n.split("'")[1].toLowerCase();

			for(int i = 0; i < e.getInventory().getSizeInventory(); i++) {
				ItemStack is = e.getInventory().getStackInSlot(i);
				Slot slot = e.getContainer().getSlot(i);

				if(is != null) {
					if(Minecraft.getMinecraft().fontRendererObj.getUnformatedString(is.getDisplayName()).toLowerCase().startsWith(letter)) {
						Utils.drawOnSlot(e.getInventory().getSizeInventory(), slot.xDisplayPosition, slot.yDisplayPosition - 36, Color.green.getRGB());
					}
				}
			}
		}
		
		if (n.startsWith("select all the ")) {
			String letter = n.substring("select all the ".length()).split(" items")[0].toLowerCase();

			for(int i = 0; i < e.getInventory().getSizeInventory(); i++) {
				ItemStack is = e.getInventory().getStackInSlot(i);
				Slot slot = e.getContainer().getSlot(i);

				if(is != null) {
					if(Minecraft.getMinecraft().fontRendererObj.getUnformatedString(is.getDisplayName()).toLowerCase().contains(letter)) {
						Utils.drawOnSlot(e.getInventory().getSizeInventory(), slot.xDisplayPosition, slot.yDisplayPosition - 36, Color.green.getRGB());
					}
				}
			}
		}
	}

	public String getNameClear(DrawChestEvent e) {
		return Minecraft.getMinecraft().fontRendererObj.getUnformatedString(e.getInventory().getDisplayName().getFormattedText());
	}
}
