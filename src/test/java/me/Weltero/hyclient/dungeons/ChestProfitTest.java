/*
 * Checks the reward-chest overlay by filling a 54-slot chest and reading the drawn cost, worth and
 * profit lines from one tick's frame. It first swaps in fixed lowest-BIN and bazaar prices and
 * sets up a dungeon through Host. The chest holds an enchanted book, a pet and an open-reward
 * button with a 25,000 coin cost. Afterwards the shared price tables, the sidebar objective and
 * the open screen are all put back.
 */
package me.Weltero.hyclient.dungeons;

import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import me.Weltero.hyclient.Host;
import me.Weltero.hyclient.data.ItemData;
import me.Weltero.hyclient.util.events.impl.PlayerChangeWorldEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.inventory.GuiChest;
import net.minecraft.inventory.InventoryBasic;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.ScoreObjective;

import org.junit.jupiter.api.Test;

class ChestProfitTest {

    @Test
    void aDungeonRewardChestShowsItsCostWorthAndProfit() throws Exception {
        Minecraft mc = Host.start();
        ItemData data = ItemData.getItemData();
        // Both price tables are replaced in place on the shared ItemData, so the originals are
        // kept here for the finally block.
        JsonObject bins = data.lowestBins, bazaar = data.bazaarInfo;
        ScoreObjective sidebar = mc.theWorld.getScoreboard().getObjectiveInDisplaySlot(1);
        try {
            data.lowestBins = JsonParser.parseString("{\"SHARPNESS;5\":40000}").getAsJsonObject();
            // The worth asserted below is 55000: the book's 40000 lowest BIN plus about 15000 from
            // this pet entry. The profit is that worth minus the 25000 cost, which is 30000.
            data.bazaarInfo = JsonParser.parseString("{\"TIGER;4\":{\"curr_sell\":15000.7}}").getAsJsonObject();
            Host.dungeon();
            InventoryBasic chest = new InventoryBasic("Wood Chest", false, 54);
            chest.setInventorySlotContents(10, stack("{display:{Name:'§fEnchanted Book',Lore:['§9Sharpness V','§f§lCOMMON']},ExtraAttributes:{id:'ENCHANTED_BOOK'}}"));
            chest.setInventorySlotContents(11, stack("{display:{Name:'§7[Lvl 1] §6Tiger'},ExtraAttributes:{id:'PET'}}"));
            // Slot 31 carries the chest's price in its lore, and the 25,000 here becomes the Chest
            // Cost line.
            chest.setInventorySlotContents(31, stack("{display:{Name:'§aOpen Reward Chest',Lore:['§7Cost','§625,000 Coins']}}"));
            mc.displayGuiScreen(new GuiChest(mc.thePlayer.inventory, chest));
            String frame = Host.line("tick 1");
            // Prices are compared through normalizePrice, so the check follows the overlay's
            // number formatting. The whole frame is passed as the failure message.
            assertTrue(frame.contains("\"§e§lChest Cost: §a§l" + data.normalizePrice(25000) + "\""), frame);
            assertTrue(frame.contains("\"§e§lItems Worth: §a§l" + data.normalizePrice(55000) + "\""));
            assertTrue(frame.contains("\"§e§lProfit: §a§l+" + data.normalizePrice(30000) + "\""));
        } finally {
            mc.displayGuiScreen(null);
            mc.theWorld.getScoreboard().setObjectiveInDisplaySlot(1, sidebar);
            // A world change is fired as part of the cleanup, after the screen and sidebar have
            // been reset and before the price tables go back.
            new PlayerChangeWorldEvent().run();
            data.lowestBins = bins;
            data.bazaarInfo = bazaar;
        }
    }

    static ItemStack stack(String nbt) throws Exception {
        return Host.stack("paper", nbt);
    }
}
