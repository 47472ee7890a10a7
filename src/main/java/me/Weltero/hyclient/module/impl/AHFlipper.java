/*
 * Polls the SkyBlock auctions API page by page on background threads and collects buy-it-now
 * starting bids per item into a static map. Each page runs in its own new thread, which after
 * parsing starts the thread for the next page and wraps back to page 0 after the last. The scan
 * therefore never stops by itself. When no player exists, it waits a second and retries the same
 * page.
 */
package me.Weltero.hyclient.module.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.InputStream;
import java.net.URL;
import java.util.HashMap;
import java.util.Scanner;

import me.Weltero.hyclient.Client;
import me.nullicorn.nedit.NBTReader;

import net.minecraft.client.Minecraft;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.IChatComponent;

public class AHFlipper {

    static Gson gson = new GsonBuilder().setPrettyPrinting().create();
    /**
     * Keyed by item name plus "-" plus tier; each value holds an item_sell_prices array of the
     * prices seen. The map is shared by every scan thread.
     */
    static HashMap<String, JsonObject> items = new HashMap<>();

    public static void check() throws Exception {
        scan(0);
    }

    public static void scan(int page) {
        new Thread(() -> {
            try {
                if (Minecraft.getMinecraft().thePlayer != null) {
                    String url = "https://api.hypixel.net/skyblock/auctions?key="+Client.getClient().getAPIKey()+"&page=" + page;
                    InputStream stream = new URL(url).openStream();
                    Scanner scanner = new Scanner(stream);
                    // Only the first line of the response is parsed, as the whole JSON body.
                    JsonObject o = gson.fromJson(scanner.nextLine(),JsonObject.class);
                    // Each pass from the first page lists the prices anew, so auctions still listed
                    // are not counted twice.
                    if (page == 0) items.clear();
                    int index = 0;
                    for (JsonElement ob : o.get("auctions").getAsJsonArray()) {
                        JsonObject item = ob.getAsJsonObject();
                        // For the name "Axe" and the tier "RARE" the key is "Axe-RARE", after one
                        // marker character is stripped from the name.
                        String in = item.get("item_name").getAsString().replaceAll("\u272a","") + "-" + item.get("tier").getAsString();
                        int price = item.get("starting_bid").getAsInt();
                        if (item.has("bin") && item.get("bin").getAsBoolean()) {
                            // The first price for a key creates a one-element array, and later
                            // prices are appended to it.
                            JsonObject obj = items.containsKey(in) ? items.get(in) : gson.fromJson("{\"item_sell_prices\":[" + price + "]}", JsonObject.class);
                            if(items.containsKey(in)) obj.get("item_sell_prices").getAsJsonArray().add(new JsonPrimitive(price));
                            items.put(in, obj);
                            index++;
                            // Only the first BIN listing on each page is decoded from its
                            // item_bytes, and its ExtraAttributes id is posted to chat.
                            if(index == 1) {
                                IChatComponent comp = new ChatComponentText("Decoded bytes: "+NBTReader.readBase64(item.get("item_bytes").getAsString()).getList("i").getCompound(0).getCompound("tag").getCompound("ExtraAttributes").getString("id",null));
                                Minecraft.getMinecraft().thePlayer.addChatMessage(comp);
                            }
                        }
                    }
                    // Prints the prices under whichever key the map yields first. With an empty
                    // map, next() throws, which lands in the catch and restarts from page 0.
                    String str = items.keySet().iterator().next();
                    JsonObject i0 = items.get(str);
                    System.out.println("Prices for "+str+": "+i0.get("item_sell_prices").getAsJsonArray().toString());
                    scanner.close();
                    stream.close();
                    if (page < o.get("totalPages").getAsInt() - 1) scan(page + 1);
                    else scan(0);
                } else {
                    Thread.sleep(1000L);
                    scan(page);
                }
            } catch (Exception e) {
                // Any failure, whether network, parse or missing field, is printed and restarts the
                // scan from the first page a second later.
                e.printStackTrace();
                try {
                    Thread.sleep(1000L);
                } catch (InterruptedException ignored) {}
                scan(0);
            }

        }).start();
    }

}
