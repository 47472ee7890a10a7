/*
 * Holds the client's shared state and drives its lifecycle: init and start run at launch, tickIG
 * or tickNotIG run each tick, render runs each frame, and stop runs at exit. Each tick fires the
 * event system, updates Discord presence and runs updateLoop, which works out from the sidebar
 * scoreboard and server address whether the player is in Skyblock or a dungeon. A world change
 * clears both of those flags. start downloads an item repository archive on a background thread
 * and fills the ItemData maps and fairySouls from its JSON files. Other helpers derive Skyblock
 * item ids from NBT, toggle locked slots, query the Hypixel API and replace the game session.
 */
package me.Weltero.hyclient;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.mojang.authlib.Agent;
import com.mojang.authlib.UserAuthentication;
import com.mojang.authlib.yggdrasil.YggdrasilAuthenticationService;
import com.mojang.util.UUIDTypeAdapter;

import fr.litarvan.openauth.microsoft.MicrosoftAuthResult;
import fr.litarvan.openauth.microsoft.MicrosoftAuthenticator;

import java.io.File;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.UUID;

import me.Weltero.hyclient.data.ItemData;
import me.Weltero.hyclient.gui.GuiModPositions;
import me.Weltero.hyclient.module.ModuleManager;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.AccountManager;
import me.Weltero.hyclient.util.Info;
import me.Weltero.hyclient.util.RomanNumbers;
import me.Weltero.hyclient.util.SlayerManager;
import me.Weltero.hyclient.util.SpamMessage;
import me.Weltero.hyclient.util.Status;
import me.Weltero.hyclient.util.Strings;
import me.Weltero.hyclient.util.Timers;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.EventManager;
import me.Weltero.hyclient.util.events.impl.PlayerChangeWorldEvent;
import me.Weltero.hyclient.util.events.impl.TickEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.audio.PositionedSoundRecord;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.item.ItemStack;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.util.BlockPos;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.ResourceLocation;
import net.minecraft.util.Session;

import org.apache.commons.io.FileUtils;
import org.lwjgl.input.Keyboard;

public class Client {

    /**
     * Created eagerly, so every caller of getClient() shares this one instance and its fields.
     */
    private static Client instance = new Client();

    public static Client getClient() {
        return instance;
    }

    Minecraft mc = Minecraft.getMinecraft();

    public Gson gson = new GsonBuilder().setPrettyPrinting().create();

    /**
     * Root folder under the user's home directory; temp.zip and the unzipped temp tree that
     * start() reads are placed here.
     */
    public File location = new File(System.getProperty("user.home"), "HyClient");

    /**
     * Overlay messages drawn by render(); each is removed there once it is older than 7000 ms.
     */
    public ArrayList<SpamMessage> messages = new ArrayList<>();

    /**
     * Filled by loadBurrows(); any burrow already in foundGriffinBurrows is left out when the list
     * is rebuilt.
     */
    public ArrayList<JsonObject> griffinBurrows = new ArrayList<>();
    public ArrayList<JsonObject> foundGriffinBurrows = new ArrayList<>();

    /**
     * Fairy soul positions keyed by area name from fairy_souls.json; start() also maps the empty
     * key to an empty list.
     */
    public HashMap<String, ArrayList<BlockPos>> fairySouls = new HashMap<>();

    public long timeDungeonEnded = -1;
    public String currentArea = "";
    public String soulArea = "";

    public Info information = null;

    public ArrayList<String> party = new ArrayList<>();
    /**
     * Static flags set by updateLoop and cleared on a world change or when there is no world or
     * server; inDungeons is only set while onSkyblock is true.
     */
    private static boolean onSkyblock = false;
    private static boolean inDungeons = false;

    public boolean canSendMessage = true;


    /**
     * Loading the accounts, the login and the Discord presence each have their own try, so a
     * failure there is printed and the later steps still run. The HyClient folder is created
     * first, so accounts.json can be created in it on a first start.
     */
    public void init() {
        try {
            if(!location.exists()) location.mkdirs();
            try {AccountManager.getManager().load();} catch (Exception e) {e.printStackTrace();}
            EventManager.getManager().start();
            // Changes the JVM's runtime name property for the rest of the process.
            System.setProperty("java.runtime.name", "HyClient (Minecraft 1.8.9)");
            try {AccountManager.getManager().login();} catch (Exception e) {e.printStackTrace();}
            try {Discord.getDiscord().initDiscord();} catch (Exception e) {e.printStackTrace();}
            SlayerManager.get().load();
        } catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Settings are loaded after modules register, and module state is loaded after settings. The
     * timers start last, so the timer events they fire at once find the settings loaded. The
     * repository download runs on its own thread so start() returns at once.
     */
    public void start() {
        try {
            ModuleManager.getModuleManager().registerAll();
            Settings.getSettings().load();
            ModuleManager.getModuleManager().load();
            Timers.getTimers().start();
        } catch (Exception e) {e.printStackTrace();}
        // Downloads and unpacks the repository, then fills ItemData; only the download and item
        // loading sit in a try, so the enchant, fairy soul and essence parsing below still runs
        // when the download fails, reading whatever files are in temp.
        new Thread(() -> {
            try {
                URL repoUrl = new URL("https://github.com/Moulberry/NotEnoughUpdates-REPO/archive/master.zip");
                URLConnection con = repoUrl.openConnection();
                // Both timeouts are 10 seconds, so a stalled connection throws into the catch
                // below instead of waiting without limit.
                con.setConnectTimeout(10000);
                con.setReadTimeout(10000);
                FileUtils.copyInputStreamToFile(con.getInputStream(), new File(location, "temp.zip"));
                // The trailing arguments name the constants and items folders, which the later
                // steps read under temp.
                Utils.unzipIgnoreFirstFolder(location.getAbsolutePath() + File.separator + "temp.zip", location.getAbsolutePath() + File.separator + "temp", "constants", "items");
                File itemsDir = new File(location, "temp" + File.separator + "items");
                if (itemsDir.exists()) {
                    File[] itemFiles = itemsDir.listFiles();
                    if (itemFiles != null) {
                        for (File f : itemFiles) {
                            // strip the ".json" extension
                            String internalname = f.getName().substring(0, f.getName().length() - 5);

                            // Locks itemMap while checking and loading, so this thread does not
                            // interleave with other code that synchronizes on the same map; items
                            // already present are skipped.
                            synchronized (ItemData.getItemData().itemMap) {
                                if(!ItemData.getItemData().itemMap.keySet().contains(internalname)) ItemData.getItemData().loadItem(internalname, new File(location, "temp" + File.separator + "constants" + File.separator + "petnums.json"));
                            }
                        }
                    }
                }
                // Reached only when the item loop finished without an exception; otherwise
                // itemsLoaded keeps its old value.
                ItemData.getItemData().itemsLoaded = true;
            } catch(Exception e1) {e1.printStackTrace();}

            File f = new File(location, "temp" + File.separator + "constants" + File.separator + "enchants.json");
            // Each key of the enchants object maps to an array of enchant ids; the list stored for
            // that key holds the whole array as a single JSON string.
            for(Map.Entry<String, JsonElement> e1 : Utils.getJsonFromFile(f).get("enchants").getAsJsonObject().entrySet()) {
                ItemData.getItemData().avaibleEnchants.put(e1.getKey(), Lists.newArrayList(e1.getValue().toString()));
                e1.getValue().getAsJsonArray().forEach(j -> {
                    String id = j.getAsString().toUpperCase();
                    int maxLvl = 0;
                    boolean found = true;
                    int lvlFound = 1;
                    // Probes id;1, id;2 and so on in sbItemsByID until one is missing, so maxLvl
                    // is the last level of the unbroken run; with PROTECTION;1 to ;7 present and
                    // ;8 absent, maxLvl is 7, and with ;1 absent it stays 0.
                    while(found) {
                        if(ItemData.getItemData().sbItemsByID.containsKey(id+";"+lvlFound)) maxLvl = lvlFound;
                        else found = false;
                        lvlFound ++;
                    }
                    // The top level is tagged chroma and the three levels below it get codes 6, c
                    // and 5; with maxLvl 7 that is levels 7, 6, 5 and 4, with maxLvl 2 only 2 and
                    // 1, and ULTIMATE_ ids are never tagged.
                    if(maxLvl > 0 && !id.startsWith("ULTIMATE_")) {
                        ItemData.getItemData().enchantsToColor.put(id+";"+maxLvl, "chroma");
                        if(maxLvl-1 > 0) ItemData.getItemData().enchantsToColor.put(id+";"+(maxLvl-1), "6");
                        if(maxLvl-2 > 0) ItemData.getItemData().enchantsToColor.put(id+";"+(maxLvl-2), "c");
                        if(maxLvl-3 > 0) ItemData.getItemData().enchantsToColor.put(id+";"+(maxLvl-3), "5");
                    }
                });
            }
            // Each pool is turned into JSON text, its quotes are removed and its first and last
            // characters cut off, so ["a","b"] becomes [a,b], then a,b, then A,B.
            Utils.getJsonFromFile(f).get("enchant_pools").getAsJsonArray().forEach(je -> {
                String s = je.toString().replace("\"", "");
                ItemData.getItemData().enchantConflicts.add(s.substring(1, s.length()-1).toUpperCase());
            });

            File f1 = new File(location, "temp" + File.separator + "constants" + File.separator + "fairy_souls.json");
            for(Map.Entry<String, JsonElement> e1 : Utils.getJsonFromFile(f1).entrySet()) {
                if(e1.getValue().isJsonArray()) {
                    ArrayList<BlockPos> list = new ArrayList<>();
                    e1.getValue().getAsJsonArray().forEach(s -> {
                        // Each entry is an "x,y,z" text; a part that is not an integer throws
                        // NumberFormatException out of this thread.
                        String[] st = s.getAsString().replace("\"", "").split(",");
                        list.add(new BlockPos(Integer.parseInt(st[0]), Integer.parseInt(st[1]), Integer.parseInt(st[2])));
                    });
                    getClient().fairySouls.put(e1.getKey(), list);
                }
            }
            // Lets a lookup with the empty area name get an empty list instead of null.
            getClient().fairySouls.put("", new ArrayList<>());

            File f2 = new File(location, "temp" + File.separator + "constants" + File.separator + "essencecosts.json");
            // Each value must be a JSON object, or getAsJsonObject throws.
            for(Map.Entry<String, JsonElement> e1 : Utils.getJsonFromFile(f2).entrySet()) ItemData.getItemData().essenceCost.put(e1.getKey(), e1.getValue().getAsJsonObject());
        }).start();
    }

    /**
     * Only the settings save has its own catch; an exception from the account save or the Discord
     * shutdown skips every step after it.
     */
    public void stop() {
        AccountManager.getManager().save();
        Discord.getDiscord().stopDiscord();
        try {Settings.getSettings().save();} catch (Exception e) {e.printStackTrace();}
        SlayerManager.get().save();
    }

    /**
     * In-game tick: the tick event, presence and timers run before the event notices, and
     * updateLoop runs last.
     */
    public void tickIG() {
        new TickEvent().run();
        Discord.getDiscord().onTick();
        Timers.getTimers().run();
        // Date's deprecated getters give local wall-clock minutes and seconds, so each notice
        // matches at that minute and second of any hour, e.g. 14:10:00 gives the 5-minute Jacob
        // notice; every tick within the matching second replaces information with a new Info.
        Date d = new Date();
        if(Settings.getSettings().getSetting("JacobNotif").getBoolean()) {
            if (d.getMinutes() == 10 && d.getSeconds() == 0) information = new Info("§6Jacob Farming Contest", "§eEvent starts in\n§e5 minutes!");
            if (d.getMinutes() == 14 && d.getSeconds() == 50) information = new Info("§6Jacob Farming Contest", "§eEvent starts in\n§e10 seconds!");
        }
        if(Settings.getSettings().getSetting("DANotif").getBoolean()) {
            if (d.getMinutes() == 50 && d.getSeconds() == 0) information = new Info("§5Dark Auction", "§dEvent starts in\n§d5 minutes!");
            if (d.getMinutes() == 54 && d.getSeconds() == 50) information = new Info("§5Dark Auction", "§dEvent starts in\n§d10 seconds!");
        }
        updateLoop();
    }

    /**
     * Out of game, updateLoop runs first, so the Skyblock flag is refreshed before Discord.onTick
     * reads it.
     */
    public void tickNotIG() {
        updateLoop();
        new TickEvent().run();
        Discord.getDiscord().onTick();
    }

    public void render() {
        if(information != null) {
            // Height passed to draw is 9 pixels per content line plus 15 for multi-line content,
            // otherwise 32; two lines give 33.
            information.draw(information.getContent().contains("\n") ? (information.getContent().split("\n").length*9)+15 : 32);
            // Cleared once the Info reports DELETE, so the next notice can be drawn.
            if(information.getStatus() == Status.DELETE) information = null;
        }

        // Modules are not drawn while the position editor is open; right shift opens that editor
        // only when no other screen is shown.
        if(!(mc.currentScreen instanceof GuiModPositions)) {
            ModuleManager.getModuleManager().render();
            if(Keyboard.isKeyDown(Keyboard.KEY_RSHIFT) && mc.currentScreen == null) mc.displayGuiScreen(new GuiModPositions());
        }

        Iterator<SpamMessage> iterator = messages.iterator();
        while(iterator.hasNext()) {
            SpamMessage m = iterator.next();
            // Right-aligns each message and stacks it upward by list index: index 0 at height-9,
            // index 1 at height-19; indexOf is read before any removal in this pass.
            m.draw(GuiScreen.width-mc.fontRendererObj.getStringWidth(m.getMsg()), GuiScreen.height-9-(messages.indexOf(m)*10), 5000, mc.fontRendererObj);
            // Removing through the iterator keeps the loop free of
            // ConcurrentModificationException; the messages after it move down one slot on the
            // next frame.
            if(System.currentTimeMillis() - m.getTimeSent() > 7000) iterator.remove();
        }
    }

    public String getVersion() {
        return "1.2";
    }

    public boolean isOnSkyblock() {
        return onSkyblock;
    }

    public boolean isInDungeon() {
        return inDungeons;
    }

    /**
     * Without a world or server both flags drop; Skyblock is then detected only on an address
     * ending in hypixel.net whose sidebar title, with formatting removed, starts with "skyblock"
     * ignoring case.
     */
    public void updateLoop() {
        if(mc.theWorld == null || mc.getCurrentServerData() == null) {
            onSkyblock = false;
            inDungeons = false;
        }
        if(!onSkyblock && mc.theWorld != null) {
            ScoreObjective sb = mc.theWorld.getScoreboard().getObjectiveInDisplaySlot(1);
            if(mc.thePlayer != null && mc.getCurrentServerData() != null && mc.getCurrentServerData().serverIP.toLowerCase().endsWith("hypixel.net")) {
                if (sb != null && mc.fontRendererObj.getUnformatedString(sb.getDisplayName()).toLowerCase().startsWith("skyblock")) {
                    onSkyblock = true;
                }
            }
        }
        // Sets inDungeons when any sidebar score contains "The Catac"; this method never clears
        // it, that happens only on a world change or when the world or server is gone.
        if(onSkyblock && mc.theWorld != null) {
            ScoreObjective sb = mc.theWorld.getScoreboard().getObjectiveInDisplaySlot(1);
            if(sb != null && Utils.arrayContains(Lists.newArrayList(sb.getScoreboard().getSortedScores(sb)), "The Catac")) {
                inDungeons = true;
            }
        }
    }

    @Event
    public void worldChange(PlayerChangeWorldEvent e) {
        if(onSkyblock) onSkyblock = false;
        if(inDungeons) inDungeons = false;
    }

    /**
     * Substring checks on the item's whole NBT text; the item must carry a tag compound.
     */
    public boolean hasRarity(ItemStack is) {
        String s = is.getTagCompound().toString();
        return s.contains("COMMON") || s.contains("UNCOMMON") || s.contains("RARE") || s.contains("EPIC") || s.contains("LEGENDARY") || s.contains("MYTHIC") || s.contains("SPECIAL") || s.contains("VERY SPECIAL");
    }
    /**
     * The same tier-word checks applied to any string.
     */
    public boolean hasRarity(String s) {
        return s.contains("COMMON") || s.contains("UNCOMMON") || s.contains("RARE") || s.contains("EPIC") || s.contains("LEGENDARY") || s.contains("MYTHIC") || s.contains("SPECIAL") || s.contains("VERY SPECIAL");
    }

    /**
     * Toggles slot i in the LockedSlots setting, writing back the list's toString() text such as
     * [1, 5]; unlocking plays the orb sound at pitch 1, locking at pitch 0, and settings are saved
     * at once. thePlayer must be non-null for the sound position.
     */
    public void addOrRemoveLockedSlot(int i) {
        Settings.Setting s = Settings.getSettings().getSetting("LockedSlots");
        ArrayList<String> al = Lists.newArrayList(Arrays.asList(s.getStringArray()));
        if(al.contains(i+"")) {
            al.remove(al.indexOf(i+""));
            s.setValue(al.toString());
            mc.getSoundHandler().playSound(new PositionedSoundRecord(new ResourceLocation("random.orb"), 10.0F, 1.0F, (float)mc.thePlayer.posX + 0.5F, (float)mc.thePlayer.posY + 0.5F, (float) mc.thePlayer.posZ + 0.5F));
        } else {
            al.add(i+"");
            s.setValue(al.toString());
            mc.getSoundHandler().playSound(new PositionedSoundRecord(new ResourceLocation("random.orb"), 10.0F, 0.0F, (float)mc.thePlayer.posX + 0.5F, (float)mc.thePlayer.posY + 0.5F, (float)mc.thePlayer.posZ + 0.5F));
        }
        try {Settings.getSettings().save();} catch (Exception e) {e.printStackTrace();}
    }

    /**
     * Prefixes the text with the client's coloured tag; without a player it only prints to
     * standard output.
     */
    public void sendMessage(String msg) {
        if(mc.thePlayer != null) {
            mc.thePlayer.addChatMessage(new ChatComponentText("§6§lHyClient §8» §f"+msg));
        } else System.out.println(String.format("Can't send message '%s' while player is not in any world!", msg));
    }

    /**
     * Starts from the ExtraAttributes id and rewrites it as NAME;level for enchanted books and
     * NAME;rarity for pets; the item must have a tag compound.
     */
    public String setupSkyblockId(ItemStack is) {
        String fll = is.getTagCompound().getCompoundTag("display").getTagList("Lore", 8).getStringTagAt(0);
        String id = is.getTagCompound().getCompoundTag("ExtraAttributes").getString("id");
        String dn = is.getDisplayName();
        if(id.endsWith("ENCHANTED_BOOK")) {
            // A book named "Enchanted Book" takes its enchant from the first lore line; otherwise
            // the display name carries it.
            String st = dn.contains("Enchanted Book") ? fll : dn;
            if(!st.contains(",") && !st.contains("ITEM:") && hasRarity(is)) {
                // Ultimate enchants are shown after §d§l; the text after that code is prefixed
                // with ULTIMATE_.
                if(st.contains("§d§l")) st = "ULTIMATE_" + st.split("§d§l")[1];
                else st = mc.fontRendererObj.getUnformatedString(st);
                // Upper-cases, turns spaces into underscores and passes '_' and ';' to
                // replaceLast, then dashes become underscores; the next line swaps the Roman level
                // for a number, so "Sharpness V" ends as SHARPNESS;5.
                st = Strings.replaceLast(st.toUpperCase().replace(" ", "_"), '_', ";").replace('-', '_').replace("ULTIMATE_ULTIMATE_", "ULTIMATE_");
                if(st.contains(";")) st = st.split(";")[0] + ";" + RomanNumbers.romanToArabic(st.split(";")[1]);
                id = st;
            }
            // Exclusive with the branch above, since that one needs hasRarity and this one its
            // negation; the id changes only when the upper-cased name contains ENCHANTED_BOOK, and
            // then it is built from the first lore line.
            if(!st.contains(",") && !st.contains("ITEM:") && !hasRarity(is)) {
                st = mc.fontRendererObj.getUnformatedString(dn.toUpperCase()); //get item name (only works for books!)
                st = st.replace(" ", "_"); //make it skyblock id friendly
                if (st.contains("ENCHANTED_BOOK")) { //fix weird book id's
                    st = mc.fontRendererObj.getUnformatedString(fll.toUpperCase()); //get the real item name
                    st = Strings.replaceLast(st.replace(" ", "_"), '_', ";");
                    if(st.contains(";")) st = st.split(";")[0] + ";" + RomanNumbers.romanToArabic(st.split(";")[1]);
                    id = st; //save it
                }
            }
        }
        // Pet names look like "[Lvl 10] name"; the colour code in the name sets rarity 0 to 5 from
        // §f to §d, a later match overriding an earlier one, and -1 when none matches, so
        // "§6Tiger" gives TIGER;4.
        if(id.endsWith("PET") && dn.contains("] ")) {
            String name = dn.split("] ")[1];
            int rarity = -1;
            if(name.contains("§f")) rarity = 0;
            if(name.contains("§a")) rarity = 1;
            if(name.contains("§9")) rarity = 2;
            if(name.contains("§5")) rarity = 3;
            if(name.contains("§6")) rarity = 4;
            if(name.contains("§d")) rarity = 5;
            name = mc.fontRendererObj.getUnformatedString(name.toUpperCase()).replace(" ", "_") + ";" + rarity;
            id = name;
        }
        return id;
    }

    /**
     * Runs on a new thread and rebuilds griffinBurrows from the player's first profile; an empty
     * response leaves the list as it was, and burrows of type 1 are added twice.
     */
    public void loadBurrows() {
        new Thread(() -> {
            if (mc.getSession() != null && mc.getSession().getProfile() != null && mc.getSession().getProfile().getId() != null) {
                String uuid = mc.getSession().getProfile().getId().toString().replace("-", "");
                String r = Utils.readURL("https://api.hypixel.net/Skyblock/profiles?key=" + getAPIKey() + "&uuid=" + uuid);
                if (r.length() > 0) {
                    // Always reads profile index 0; any missing member along this path throws
                    // inside the thread.
                    JsonObject griffin = gson.fromJson(r, JsonObject.class).get("profiles").getAsJsonArray().get(0).getAsJsonObject().get("members").getAsJsonObject().get(uuid).getAsJsonObject().get("griffin").getAsJsonObject();
                    griffinBurrows.clear();
                    if (griffin.has("burrows")) {
                        for (JsonElement e : griffin.get("burrows").getAsJsonArray()) {
                            JsonObject o = e.getAsJsonObject();
                            if (!foundGriffinBurrows.contains(o)) {
                                griffinBurrows.add(o);
                                if(o.get("type").getAsInt() == 1) griffinBurrows.add(o);
                            }
                        }
                    }
                }
            }
        }).start();
    }

    /**
     * Returns the APIKey setting or "-" when none exists; each call also checks the key over the
     * network, so it blocks the caller.
     */
    public String getAPIKey() {
        return checkAPIKey();
    }

    private String checkAPIKey() {
        if (Settings.getSettings().settings.containsKey("APIKey")) {
            String key = Settings.getSettings().getSetting("APIKey").getValue();
            if (!isValid(key)) System.out.println("Invalid or missing API key! ('/api new' for new key)");
            return key;
        } else return "-";
    }

    /**
     * A key starting with "-" fails without a request, covering the "-" default from checkAPIKey;
     * otherwise it is valid only when the key endpoint answers with success true.
     */
    public boolean isValid(String key) {
        if(key.startsWith("-")) return false;
        JsonObject j = gson.fromJson(Utils.readURL("https://api.hypixel.net/key?key=" + key), JsonObject.class);
        if(j != null && j.has("success") && j.get("success").getAsBoolean()) return true;
        else return false;
    }

    /**
     * Logs in through Yggdrasil only when the session username differs from the email, or when the
     * token is "0" and there is no player; success replaces the session, failure prints the trace
     * and keeps it.
     */
    public void login(String email, String password) {
        if(!mc.getSession().getUsername().equals(email) || (mc.getSession().getToken().equals("0") && mc.thePlayer == null)) {
            // A random client token is made for each attempt.
            UserAuthentication auth = new YggdrasilAuthenticationService(mc.getProxy(), UUID.randomUUID().toString()).createUserAuthentication(Agent.MINECRAFT);
            auth.logOut();
            auth.setUsername(email);
            auth.setPassword(password);
            try {
                auth.logIn();
                mc.session = new Session(auth.getSelectedProfile().getName(), UUIDTypeAdapter.fromUUID(auth.getSelectedProfile().getId()), auth.getAuthenticatedToken(), auth.getUserType().getName());
            } catch(Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Builds a session straight from the given values, with no network check.
     */
    public void login(String nick, String uuid, String token) {
        mc.session = new Session(nick, uuid, token, "mojang");
    }

    /**
     * Logs in with Microsoft credentials through OpenAuth; on failure the exception is printed and
     * the session is left unchanged.
     */
    public void loginMicrosoft(String login, String password) {
        MicrosoftAuthenticator authenticator = new MicrosoftAuthenticator();
        MicrosoftAuthResult result = null;
        try {
            result = authenticator.loginWithCredentials(login, password);
            mc.session = new Session(result.getProfile().getName(), result.getProfile().getId(), result.getAccessToken(), "legacy");
        } catch (Exception e) {e.printStackTrace();}
    }
}
