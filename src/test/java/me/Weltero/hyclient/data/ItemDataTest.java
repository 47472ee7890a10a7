/*
 * Tests ItemData's loading of the repository archive Host serves, the tables built from its
 * constants, the price averages, and the timed refresh of lowest BIN and bazaar prices. The last
 * test saves and restores the price objects, because all tests share one loaded ItemData.
 */
package me.Weltero.hyclient.data;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import com.google.gson.JsonObject;

import java.io.File;
import java.util.List;
import java.util.Map;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.Host;

import net.minecraft.item.ItemStack;
import net.minecraft.util.BlockPos;

import org.junit.jupiter.api.Test;

class ItemDataTest {
    final ItemData data = ItemData.getItemData();

    @Test
    void startThreadLoadsTheArchiveItemsAndConstantsAndTimersTheAverages() throws Exception {
        Host.start();
        assertTrue(ItemData.itemsLoaded);
        ItemStack pet = ItemData.sbItemsByID.get("TIGER;4");
        // The pet's placeholders are filled from petnums for LEGENDARY level 1: {LVL} becomes 1,
        // {STRENGTH} becomes 5.0 from statNums, and {0} becomes 2 from otherNums[0].
        assertEquals("[§7[Lvl 1] §6Tiger, §7Strength: +5.0, §7Ferocity: +2, §6§lLEGENDARY]", pet.getTooltip(null, false).toString());
        // The damage value 3 from the item's JSON is kept.
        assertEquals(3, pet.getItemDamage());
        ItemStack sword = ItemData.sbItemsByID.get("TEST_SWORD");
        // Recipe slots A1 to C3 become list indices 0 to 8, row by row, and empty slots are kept
        // as empty strings.
        assertEquals("[0:\"\",1:\"TEST_INGOT:4\",2:\"\",3:\"\",4:\"TEST_INGOT:4\",5:\"\",6:\"\",7:\"STICK:1\",8:\"\"]", sword.getTagCompound().getTag("recipe").toString());
        // The first entry of the item's info is stored as wiki_link.
        assertEquals("https://wiki.example/sword", sword.getTagCompound().getString("wiki_link"));
        // Only the two Sharpness books that were served appear, each with its own colour value.
        assertEquals(Map.of("SHARPNESS;2", "chroma", "SHARPNESS;1", "6"), ItemData.enchantsToColor);
        // Each enchant pool becomes one upper-case string joined by commas.
        assertEquals(List.of("SHARPNESS,SMITE"), ItemData.enchantConflicts);
        // The text "1,70,-2" is read as a block position and stored under its area name.
        assertEquals(List.of(new BlockPos(1, 70, -2)), Client.getClient().fairySouls.get("hub"));
        assertEquals(10, ItemData.essenceCost.get("TEST_SWORD").get("1").getAsInt());
        // The averages come from Timers after the start, so the test waits for them.
        Host.waitFor(() -> data.getAvgAh("TEST_SWORD") != null);
        assertEquals(950.0, data.getAvgAh("TEST_SWORD").get("price").getAsDouble());
    }

    @Test
    void aPriceFetchLeavesNoThreadBehind() throws Exception {
        Host.start();
        Thread[] worker = new Thread[1];
        // The callback records the thread it runs on, and the test then waits for that thread to
        // end.
        data.updatePrices("https://itemprices.example/auction_averages/3day.json.gz", o -> worker[0] = Thread.currentThread(), true);
        Host.waitFor(() -> worker[0] != null);
        Host.waitFor(() -> !worker[0].isAlive());
    }

    @Test
    void anItemThatFailsToLoadIsSkipped() throws Exception {
        Host.start();
        // BROKEN fails to load, but the other items still load.
        assertFalse(ItemData.sbItemsByID.containsKey("BROKEN"));
        assertTrue(ItemData.sbItemsByID.containsKey("TEST_INGOT"));
    }

    @Test
    void timersFetchLowestBinsAndBazaarEvery6000TicksAndKeepThemWhenAnAnswerFails() throws Exception {
        Host.start();
        JsonObject bins = data.lowestBins, bazaar = data.bazaarInfo;
        try {
            Host.serve("itemprices.example/lowestbin.json.gz", Host.gzip("{\"TEST_SWORD\":1200.7,\"TEST_RING\":\"n/a\"}"));
            Host.serve("api.hypixel.net/Skyblock/bazaar", "{\"success\":true,\"products\":{\"INK_SACK:3\":{\"quick_status\":{\"buyPrice\":5.5,\"sellPrice\":4.5},"
                    + "\"sell_summary\":[],\"buy_summary\":[{\"pricePerUnit\":6.0}]}}}");
            // One message carries 6000 ticks, enough to fire both timers.
            Host.line("tick 6000");
            // 1200.7 comes back as 1200, so the fraction is dropped; the INK_SACK:3 product is
            // stored under INK_SACK-3.
            Host.waitFor(() -> data.getLowestBIN("TEST_SWORD") == 1200 && data.getBazaarItem("INK_SACK-3") != null);
            // A price that is not a number reads as 0.
            assertEquals(0, data.getLowestBIN("TEST_RING"));
            // avg_buy and avg_sell come from quick_status, and curr_buy comes from the first
            // buy_summary entry.
            assertEquals("{\"avg_buy\":5.5,\"avg_sell\":4.5,\"curr_buy\":6.0}", data.getBazaarItem("INK_SACK-3").toString());
            JsonObject fetchedBins = data.lowestBins, fetchedBazaar = data.bazaarInfo;
            new File(Host.web, "itemprices.example/lowestbin.json.gz").delete();
            Host.serve("api.hypixel.net/Skyblock/bazaar", "{\"success\":false}");
            Host.line("tick 6000");
            Thread.sleep(500); // the failed fetches run on threads of their own and signal nothing
            // A missing file and an unsuccessful answer leave the same objects in place.
            assertSame(fetchedBins, data.lowestBins);
            assertSame(fetchedBazaar, data.bazaarInfo);
        } finally {
            new File(Host.web, "api.hypixel.net/Skyblock/bazaar").delete();
            // Restores the objects saved at the top so later tests see the start-up prices.
            data.lowestBins = bins;
            data.bazaarInfo = bazaar;
        }
    }
}
