/*
 * Holds SkyBlock item and price data behind one shared instance. updatePrices fetches a JSON
 * document on a worker thread and hands it to a callback. The three price objects are read by the
 * getters, which return 0 or null for missing ids. loadItem reads one cached item JSON and fills
 * placeholders in its NBT template, taking pet numbers from a separate constants file. It then
 * registers the resulting ItemStack in skyblockItems and sbItemsByID. normalizePrice turns prices
 * into grouped whole-number text.
 */
package me.Weltero.hyclient.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.TreeMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.function.Consumer;
import java.util.zip.GZIPInputStream;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.item.Item;
import net.minecraft.item.ItemStack;
import net.minecraft.nbt.JsonToNBT;
import net.minecraft.nbt.NBTException;
import net.minecraft.nbt.NBTTagCompound;
import net.minecraft.nbt.NBTTagList;
import net.minecraft.nbt.NBTTagString;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.IOUtils;

public class ItemData {
    /**
     * Shared instance returned by getItemData; the price objects live on it, while the item
     * collections are static.
     */
    private static ItemData id = new ItemData();

    public static ItemData getItemData() {
        return id;
    }

    private static HashMap<String, double[]> ahprices = new HashMap<String, double[]>();

    public static TreeMap<String, JsonObject> itemMap = new TreeMap<String, JsonObject>();
    public static ArrayList<ItemStack> skyblockItems = new ArrayList<ItemStack>();
    public static HashMap<String, ItemStack> sbItemsByID = new HashMap<String, ItemStack>();
    public static HashMap<String, String> enchantsToColor = new HashMap<String, String>();
    public static HashMap<String, JsonObject> essenceCost = new HashMap<String, JsonObject>();
    public static HashMap<String, ArrayList<String>> avaibleEnchants = new HashMap<String, ArrayList<String>>();

    public static ArrayList<String> enchantConflicts=new ArrayList<String>();
    
    
    private static long lastUpdated = -1;
    public static boolean itemsLoaded = false;
    /**
     * Price tables keyed by SkyBlock id; each getter below tolerates a null table.
     */
    public JsonObject lowestBins = new JsonObject();
    public JsonObject avgAh = new JsonObject();
    public JsonObject bazaarInfo = new JsonObject();

    /**
     * Parses Minecraft's JSON-like NBT text into a compound. On a parse error it prints the stack
     * trace and returns null, so loadItem's next call on the result throws and its catch skips
     * that item.
     */
    public NBTTagCompound getData(String data) {
        try {
            return JsonToNBT.getTagFromJson(data);
        }
        catch (NBTException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Returns 0 when the table is null, the id is absent or the entry is not a number; ChestProfit
     * treats 0 as no BIN price and falls back to the bazaar.
     */
    public int getLowestBIN(String skyblock_id) {
        return (lowestBins == null || !lowestBins.has(skyblock_id)) ? 0 : lowestBins.get(skyblock_id).getAsJsonPrimitive().isNumber() ? lowestBins.get(skyblock_id).getAsInt() : 0;
    }

    /**
     * Null for a null table or a missing id; an entry that is not an object makes getAsJsonObject
     * throw.
     */
    public JsonObject getAvgAh(String skyblock_id) {
        return (avgAh == null || avgAh.get(skyblock_id) == null) ? null : avgAh.get(skyblock_id).getAsJsonObject();
    }

    /**
     * Same null rules as getAvgAh, applied to the bazaar table.
     */
    public JsonObject getBazaarItem(String skyblock_id) {
        return (bazaarInfo == null || bazaarInfo.get(skyblock_id) == null) ? null : bazaarInfo.get(skyblock_id).getAsJsonObject();
    }

    /**
     * The fetch runs on a worker thread, so c is called on that thread, not the caller's. Every
     * call creates a new three-thread pool, shut down once the fetch ends. On any failure c is
     * never called.
     */
    public void updatePrices(String u, Consumer<JsonObject> c, boolean toGZIP) {
        ExecutorService es = Executors.newFixedThreadPool(3);
        Gson gson = new Gson();

        es.submit(() -> {
            try {
                URL url = new URL(u);
                URLConnection connection = url.openConnection();
                // Connect and read timeouts are each 30 000 ms, so a stalled server makes the task
                // fail into the catch rather than block forever.
                connection.setConnectTimeout(1000 * 30);
                connection.setReadTimeout(1000 * 30);

                // With toGZIP the body is decompressed before being read as UTF-8 text; a body
                // without a gzip header then fails in GZIPInputStream's constructor and lands in
                // the catch.
                String response = IOUtils.toString(!toGZIP ? connection.getInputStream() : new GZIPInputStream(connection.getInputStream()), StandardCharsets.UTF_8);
                JsonObject json = gson.fromJson(response, JsonObject.class);

                c.accept(json);
            }
            catch (Exception e) {
                e.printStackTrace();
                System.out.println("Error while trying to connect to " + u);
            }
        });
        // shutdown lets the submitted task finish but does not wait for it, so updatePrices
        // returns before the data arrives.
        es.shutdown();
    }

    /**
     * Truncates toward zero, then formats with the default locale's grouping: in an English locale
     * 1234567.9 gives "1,234,567" and -1500.5 gives "-1,500". Values beyond the int range clamp to
     * Integer.MAX_VALUE or MIN_VALUE.
     */
    public String normalizePrice(double price) {
        int ts = (int) price;
        NumberFormat f = NumberFormat.getInstance();
        f.setGroupingUsed(true);
        return f.format(ts);
    }

    public void loadItem(String skyblock_id, File petConstFile) {
        try {
            // Item JSON is read from temp/items/<id>.json under the client's location; a null
            // result skips the item without any message.
            JsonObject obj = Utils.getJsonFromFile(new File(Client.getClient().location, "temp" + File.separator + "items" + File.separator + skyblock_id + ".json"));
            if (obj != null) {
                String name = obj.get("displayname").getAsString();
                NBTTagCompound nbt = getData(obj.get("nbttag").getAsString().replaceAll("\\\"", "\""));
                // Display names containing "] " are treated as pets, whose constants come from
                // petConstFile under the id part before ';', so an id "X;4" looks up "X".
                JsonObject json = (obj.get("displayname").getAsString().contains("] ") ? Utils.getJsonFromFile(petConstFile).getAsJsonObject(skyblock_id.split(";")[0]) : null);

                // {LVL} becomes 1 and the text is reparsed, which matches the level "1" block used
                // for the pet numbers below.
                nbt = getData(nbt.toString().replace("{LVL}", "1"));

                // Later checks overwrite earlier ones, so the last listed tier found anywhere in
                // the NBT text wins: text containing both RARE and EPIC gives EPIC.
                String rarity = "COMMON";
                if (nbt.toString().contains("UNCOMMON")) rarity = "UNCOMMON";
                if (nbt.toString().contains("RARE")) rarity = "RARE";
                if (nbt.toString().contains("EPIC")) rarity = "EPIC";
                if (nbt.toString().contains("LEGENDARY")) rarity = "LEGENDARY";
                if (nbt.toString().contains("MYTHIC")) rarity = "MYTHIC";

                // Placeholders {0}, {1}, ... are filled from otherNums in array order.
                int index = 0;

                if (obj.has("parent")) nbt.setString("parent", obj.get("parent").getAsString());
                if (json != null) {
                    // If the pet constants lack this rarity, getAsJsonObject returns null and the
                    // NullPointerException lands in the outer catch.
                    if (json.getAsJsonObject(rarity).getAsJsonObject("1").has("otherNums")) {
                        for (JsonElement e : json.getAsJsonObject(rarity).getAsJsonObject("1").getAsJsonArray("otherNums")) {
                            nbt = getData(nbt.toString().replace("{" + index + "}", e.getAsString()));
                            index++;
                        }
                    }
                    if (json.getAsJsonObject(rarity).getAsJsonObject("1").has("statNums")) {
                        // statNums is serialized back to JSON text and split by hand: quotes and
                        // braces are stripped, pairs split on ',' and key from value on ':'. For
                        // {"HEALTH":50} the placeholder {HEALTH} becomes "50.0", because
                        // Double.toString is used.
                        String stat = json.getAsJsonObject(rarity).getAsJsonObject("1").get("statNums").toString();
                        if (stat.contains(",")) {
                            for (String s : stat.split(",")) {
                                s = s.replaceAll("\"", "").replace("{", "").replace("}", "");
                                String[] sp = s.split(":");
                                nbt = getData(nbt.toString().replace("{" + sp[0] + "}", Double.toString(Double.parseDouble(sp[1]))));
                            }
                        }
                        else {
                            stat = stat.replaceAll("\"", "").replace("{", "").replace("}", "");
                            String[] sp = stat.split(":");

                            // An empty object strips to "" and splits into one part, so nothing is
                            // replaced.
                            if (sp.length == 2) nbt = getData(nbt.toString().replace("{" + sp[0] + "}", Double.toString(Double.parseDouble(sp[1]))));
                        }
                    }
                }
                // Only the first entry of the info array is kept, as wiki_link.
                if (obj.get("info") != null) nbt.setString("wiki_link", obj.get("info").getAsJsonArray().get(0).getAsString());

                if (obj.has("recipe")) {
                    JsonObject recipe = obj.get("recipe").getAsJsonObject();

                    // The nine grid cells go in row order A1..A3, B1..B3, C1..C3, so list index 4
                    // is the centre cell B2; a missing cell throws and the item is skipped.
                    NBTTagList n = new NBTTagList();
                    n.appendTag(new NBTTagString(recipe.get("A1").getAsString()));
                    n.appendTag(new NBTTagString(recipe.get("A2").getAsString()));
                    n.appendTag(new NBTTagString(recipe.get("A3").getAsString()));

                    n.appendTag(new NBTTagString(recipe.get("B1").getAsString()));
                    n.appendTag(new NBTTagString(recipe.get("B2").getAsString()));
                    n.appendTag(new NBTTagString(recipe.get("B3").getAsString()));

                    n.appendTag(new NBTTagString(recipe.get("C1").getAsString()));
                    n.appendTag(new NBTTagString(recipe.get("C2").getAsString()));
                    n.appendTag(new NBTTagString(recipe.get("C3").getAsString()));

                    nbt.setTag("recipe", n);
                }

                // The vanilla item comes from the itemid resource name, and the display name from
                // the tag's display.Name.
                ItemStack is = new ItemStack(Item.itemRegistry.getObject(new ResourceLocation(obj.get("itemid").getAsString())));
                is.setTagCompound(nbt);

                is.setStackDisplayName(nbt.getCompoundTag("display").getString("Name"));

                if (obj.get("damage") != null) is.setItemDamage(obj.get("damage").getAsInt());

                // Both collections are written last, so an earlier failure leaves both unchanged.
                // Loading the same id twice adds a second list entry, while the map keeps only the
                // latest stack.
                skyblockItems.add(is);
                sbItemsByID.put(skyblock_id, is);
            }
        }
        catch (Exception e) {
            System.out.println("Error while adding " + skyblock_id);
        }
    }
}
