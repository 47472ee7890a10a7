/*
 * Draws a chest icon and a secrets counter taken from the playing-record text, but only while the
 * client reports a dungeon and the SecretsDisplay setting is on. The menu preview and the size use
 * a fixed sample string.
 */
package me.Weltero.hyclient.module.impl;

import com.google.common.collect.Lists;

import java.util.ArrayList;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;

import net.minecraft.init.Blocks;
import net.minecraft.item.ItemStack;

public class SecretsDisplay extends Module {
	
	public SecretsDisplay() {
		super("SecretsDisplay", true);
	}

	@Override
	public void render(Position pos) {
		// Nothing is drawn outside a dungeon or while the setting is off.
		if(!Client.getClient().isInDungeon() || !Settings.getSettings().getSetting("SecretsDisplay").getBoolean()) return;
		// The last two words of the record text are kept as the counter, e.g. "3/7 Secrets".
		// Anything without "Secrets", or of fewer than two words, shows "None".
		String r = mc.ingameGUI.getNormalizedRecordPlaying();
		ArrayList<String> s = Lists.newArrayList(r.split(" "));
		if(s.size() > 1) r = s.get(s.size() - 2) + " " + s.get(s.size() - 1);
		if(!r.contains("Secrets")) r = "None";
		mc.getRenderItem().renderItemIntoGUI(new ItemStack(Blocks.chest), pos.getX()+2, pos.getY()+2);
		mc.fontRendererObj.drawString("§f" + mc.fontRendererObj.getUnformatedString(r), pos.getX()+20, pos.getY()+7, -1);
	}

	@Override
	public void renderMenu(Position pos) {
		mc.getRenderItem().renderItemIntoGUI(new ItemStack(Blocks.chest), pos.getX()+2, pos.getY()+2);
		mc.fontRendererObj.drawString("§f10/10 Secrets", pos.getX()+20, pos.getY()+7, -1);
	}

	@Override
	public int getWidth() {
		// The widest sample text plus 20 pixels, matching the text's 20-pixel offset past the icon
		// in both render methods.
		return mc.fontRendererObj.getStringWidth("10/10 Secrets")+20;
	}

	@Override
	public int getHeight() {
		// Leaves room for the icon drawn at y+2.
		return 20;
	}

}
