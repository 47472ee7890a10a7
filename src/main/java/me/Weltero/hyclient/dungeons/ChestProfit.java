/*
 * Draws a profit panel to the right of dungeon reward chest screens. drawChest totals item prices
 * from ItemData and reads the opening cost from the "Open Reward Chest" stack's tag text. It then
 * draws cost, worth and their difference on a background cut from the vanilla inventory texture.
 */
package me.Weltero.hyclient.dungeons;

import com.google.gson.JsonObject;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.data.ItemData;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.DrawChestEvent;
import me.Weltero.hyclient.util.events.impl.PlayerChangeWorldEvent;
import me.Weltero.hyclient.util.events.impl.RenderEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.inventory.GuiContainer;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.item.ItemStack;

public class ChestProfit {
    /**
     * Cleared on each world change; drawChest uses a local of the same name, so it never writes
     * this map.
     */
    public HashMap<String, Integer> chestCost = new HashMap<String, Integer>();

    Minecraft mc = Minecraft.getMinecraft();

    @Event
    public void worldChange(PlayerChangeWorldEvent e) {
        chestCost.clear();
    }

    @Event
    public void drawOverlay(RenderEvent e) {
        if (e.getType() != RenderEvent.RenderType.OVERLAY) return;
    }

    @Event
    public void drawChest(DrawChestEvent e) {
        if (!Client.getClient().isInDungeon()) return;
        if (!e.getInventory().getDisplayName().getUnformattedText().contains(" Chest")) return;

        int itemsPrice = 0;
        int chestCost = 0;

        for (int i = 0; i < e.getInventory().getSizeInventory(); i++) {
            ItemStack is = e.getInventory().getStackInSlot(i);
            if (is != null && is.hasTagCompound() && is.getTagCompound().hasKey("ExtraAttributes")) {
                String id = Client.getClient().setupSkyblockId(is);
                int price = ItemData.getItemData().getLowestBIN(id);

                JsonObject bz = ItemData.getItemData().getBazaarItem(id);
                // With no BIN price the bazaar curr_sell value is used, truncated to int. Each
                // stack counts once, whatever its stack size.
                if (price == 0 && bz != null && bz.has("curr_sell")) price = (int) ItemData.getItemData().getBazaarItem(id).get("curr_sell").getAsDouble();

                itemsPrice += price;
            }
            if (is != null && is.getDisplayName().contains("Open Reward Chest")) {
                if (is.getTagCompound().toString().contains("FREE")) chestCost = 0;
                else {
                    // Takes the text before the first "Coins" and after the first "§6", then drops
                    // commas and spaces, so "§6100,000 Coins" gives 100000; a tag without "§6"
                    // there throws.
                    String price = is.getTagCompound().toString().split("Coins")[0].split("§6")[1].replace(",", "").replace(" ", "");
                    chestCost = Integer.parseInt(price);
                }
            }
        }

        // The panel's left edge sits at the chest GUI's right edge: screen centre plus half the
        // GUI width.
        int x = GuiScreen.width / 2 + e.getWidth() / 2;
        int y = GuiScreen.height / 2 - (e.getHeight() / 2) + 3;

        int p = itemsPrice - chestCost;

        // Zero is grey, gains are green with a '+', and losses are red with the formatter's own
        // minus sign.
        String profit = (p == 0 ? "§7§l0" : p > 0 ? "§a§l+" + ItemData.getItemData().normalizePrice(p) : "§c§l" + ItemData.getItemData().normalizePrice(p));

        List<String> strs = Arrays.asList("§n" + e.getInventory().getDisplayName().getFormattedText(), 
        		"",
        		"§e§lChest Cost: §a§l" + ItemData.getItemData().normalizePrice(chestCost), 
        		"§e§lItems Worth: §a§l" + ItemData.getItemData().normalizePrice(itemsPrice), 
        		"",
        		"§e§lProfit: " + profit);
        // Ten pixels per line, so six lines give 60; the width is the widest line plus 10 for
        // padding.
        int height = strs.size() * 10;

        int width = 0;

        for (String str : strs) {
            int w = mc.fontRendererObj.getStringWidth(str) + 10;
            if (w > width) width = w;
        }

        // The background is three slices of the 120-pixel-wide texture, each stretched by
        // width/120. A 3-pixel top edge comes from v 166, a 24-pixel body from v 169 is stretched
        // by height/24, and a 4-pixel bottom from v 194 sits below the text.
        GlStateManager.color(1f, 1f, 1f, 1f);
        this.mc.getTextureManager().bindTexture(GuiContainer.inventoryBackground);
        GlStateManager.pushMatrix();
        GlStateManager.translate(x, y - 3, 0);
        GlStateManager.scale(width / 120d, 1, 1);
        Gui.drawModalRectWithCustomSizedTexture(0, 0, 0, 166, 120, 3, 256, 256);
        GlStateManager.popMatrix();

        GlStateManager.pushMatrix();
        GlStateManager.translate(x, y, 0);
        GlStateManager.scale(width / 120d, height / 24d, 1);
        Gui.drawModalRectWithCustomSizedTexture(0, 0, 0, 169, 120, 24, 256, 256);
        GlStateManager.popMatrix();

        GlStateManager.pushMatrix();
        GlStateManager.translate(x, y + (height), 0);
        GlStateManager.scale(width / 120d, 1, 1);
        Gui.drawModalRectWithCustomSizedTexture(0, 0, 0, 194, 120, 4, 256, 256);
        GlStateManager.popMatrix();

        int index = 0;

        for (String str : strs) {
            // Lines start 5 pixels in, at 10-pixel steps; -1 is opaque white.
            mc.fontRendererObj.drawString(str, x + 5, y + (10 * index), -1);
            index++;
        }
    }
}
