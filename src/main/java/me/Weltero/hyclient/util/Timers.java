/*
 * Drives the client's periodic work from a call counter: every 20th run() call fires a 20-tick
 * TimerEvent and reads the current area from the tab list, every 60 such seconds fires a 1200-tick
 * TimerEvent, and every 300 seconds reloads lowest-bin and bazaar prices on a background thread.
 * start() loads auction averages on its own thread and fires both timer events once right away.
 * Prices go into the shared ItemData singleton, the area into Client's currentArea and soulArea.
 */
package me.Weltero.hyclient.util;

import com.google.common.collect.Ordering;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Map;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.data.ItemData;
import me.Weltero.hyclient.util.events.impl.TimerEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiPlayerTabOverlay;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.util.IChatComponent;

public class Timers {

    private static Timers t = new Timers();

    public static Timers getTimers() {
        return t;
    }

    /**
     * timer counts seconds since the last five-minute refresh; ticker counts run() calls within
     * the current second.
     */
    private int timer = 0;
    private int ticker = 0;

    public void start() {
        // Exceptions from the download are printed inside this thread; the sec() and minute()
        // calls below run at once without waiting for it.
        new Thread(() -> {//load prices off the main thread

            //get average auction prices
            try {
                ItemData.getItemData().updatePrices("https://itemprices.example/auction_averages/3day.json.gz", o -> {
                    ItemData.getItemData().avgAh = new JsonObject();
                    for (Map.Entry<String, JsonElement> entry : o.entrySet())
                        ItemData.getItemData().avgAh = o;
                }, true);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();

        sec();
        minute();
    }

    public void run() {
        ticker++;

        // Example: calls 1 to 19 return here; the 20th resets ticker and counts one second.
        if (ticker < 20)
            return;

        ticker = 0;//reset
        sec();
        timer++;

        // With timer at 60, 120, 180 or 240 minute() fires here; at 300 this branch is skipped and
        // minute() fires after the refresh instead, so the minute event stays 60 seconds apart.
        if (timer < 300) {
            if (timer % 60 == 0)
                minute();
            return;
        }

        // timer is reset right after this thread starts, without waiting for the downloads.
        new Thread(() -> {
            try {
                ItemData.getItemData().updatePrices("https://itemprices.example/lowestbin.json.gz", o -> {
                    // lowestBins is replaced by a fresh object and filled by copying each
                    // top-level entry of the download.
                    ItemData.getItemData().lowestBins = new JsonObject();
                    for (Map.Entry<String, JsonElement> entry : o.entrySet())
                        ItemData.getItemData().lowestBins.add(entry.getKey(), entry.getValue());
                }, true);
                ItemData.getItemData().updatePrices("https://api.hypixel.net/Skyblock/bazaar", o -> {
                    // A response whose success flag is false leaves the previous bazaarInfo
                    // untouched.
                    if (!o.get("success").getAsBoolean())
                        return;
                    //saves bazaar stuff to my own data structure
                    ItemData.getItemData().bazaarInfo = new JsonObject();
                    JsonObject products = o.get("products").getAsJsonObject();
                    for (Map.Entry<String, JsonElement> entry : products.entrySet()) {
                        if (!entry.getValue().isJsonObject())
                            continue;

                        JsonObject productInfo = new JsonObject();
                        JsonObject product = entry.getValue().getAsJsonObject();

                        JsonObject quickStatus = product.get("quick_status").getAsJsonObject();
                        productInfo.addProperty("avg_buy", quickStatus.get("buyPrice").getAsFloat());
                        productInfo.addProperty("avg_sell", quickStatus.get("sellPrice").getAsFloat());


                        // If the summary holds no object element, curr_sell is not set for this
                        // product; the same holds for curr_buy below.
                        for (JsonElement element : product.get("sell_summary").getAsJsonArray()) { //only get the first one
                            if (!element.isJsonObject())
                                continue;

                            JsonObject sellSummaryFirst = element.getAsJsonObject();
                            productInfo.addProperty("curr_sell", sellSummaryFirst.get("pricePerUnit").getAsFloat());
                            break;
                        }

                        for (JsonElement element : product.get("buy_summary").getAsJsonArray()) { //only get the first one
                            if (!element.isJsonObject())
                                continue;

                            JsonObject sellSummaryFirst = element.getAsJsonObject();
                            productInfo.addProperty("curr_buy", sellSummaryFirst.get("pricePerUnit").getAsFloat());
                            break;
                        }

                        // Product ids are stored with each colon replaced by a dash, e.g. A:1
                        // becomes A-1.
                        ItemData.getItemData().bazaarInfo.add(entry.getKey().replace(":", "-"), productInfo);
                    }
                }, false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }).start();
        minute();
        timer = 0; //reset
    }

    public void sec() {
        // Fired before the player check, so listeners get it even when no player is loaded.
        new TimerEvent(20).run();
        if (Minecraft.getMinecraft().thePlayer == null)
            return;
        if (Client.getClient().isOnSkyblock()) { //only update if player is on skyblock
            // Entries are walked in tab-list order; if several carry an Area line, the last one
            // decides currentArea.
            for (NetworkPlayerInfo npi : Ordering.from(new GuiPlayerTabOverlay.PlayerComparator()).sortedCopy(Minecraft.getMinecraft().thePlayer.sendQueue.getPlayerInfoMap())) {
                IChatComponent c = npi.getDisplayName();
                if (c != null && c.getUnformattedText().contains("Area: ")) {
                    String area = c.getUnformattedText().replace("Area: ", "").toLowerCase();
                    Client.getClient().currentArea = area;

                    // Substring checks run in order with no else, so a later match overwrites an
                    // earlier one: "dungeon hub" first sets hub, then dungeon_hub. An area
                    // matching none keeps the previous soulArea.
                    if (area.contains("hub"))
                        Client.getClient().soulArea = "hub";
                    if (area.contains("gold mine"))
                        Client.getClient().soulArea = "mining_1";
                    if (area.contains("deep caverns"))
                        Client.getClient().soulArea = "mining_2";
                    if (area.contains("dwarven mines"))
                        Client.getClient().soulArea = "mining_3";
                    if (area.contains("spider's den"))
                        Client.getClient().soulArea = "combat_1";
                    if (area.contains("blazing fortress"))
                        Client.getClient().soulArea = "combat_2";
                    if (area.contains("the end"))
                        Client.getClient().soulArea = "combat_3";
                    if (area.contains("the farming islands"))
                        Client.getClient().soulArea = "farming_1";
                    if (area.contains("jerry"))
                        Client.getClient().soulArea = "winter";
                    if (area.contains("dungeon hub"))
                        Client.getClient().soulArea = "dungeon_hub";
                    if (area.contains("the park"))
                        Client.getClient().soulArea = "foraging_1";
                }
            }
        } else {
            // Off skyblock both fields are cleared; on skyblock with no Area entry they keep their
            // previous values.
            Client.getClient().currentArea = "";
            Client.getClient().soulArea = "";
        }
    }

    public void minute() {
        // 1200 is the run() call count between minute events, 60 seconds of 20 calls, just as
        // sec() passes 20.
        new TimerEvent(1200).run();
    }
}
