/*
 * Holds the mod's shared state and runs its lifecycle: init sets up the data folder, accounts,
 * events and Discord, start loads timers, modules and settings and then fetches and parses item
 * and constant data on a background thread, and stop saves accounts, settings and slayer data.
 * Per-tick and per-frame hooks drive event reminders, the mod overlay and chat-style spam
 * messages. Other helpers check for Hypixel Skyblock and dungeons, switch the game session through
 * Mojang or Microsoft login, turn enchant names into item ids, and fetch Griffin burrows with a
 * settings-stored Hypixel API key.
 */
package me.Weltero.hyclient;

import com.google.common.collect.Lists;
import com.google.gson.Gson;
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
import me.Weltero.hyclient.module.impl.Dungeons;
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
import me.Weltero.hyclient.util.events.EventManager;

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
	 * Created eagerly when the class loads, so getClient returns the same instance from every
	 * caller.
	 */
	private static Client c = new Client();
	public static Client getClient() {
		return c;
	}
	
	Minecraft mc = Minecraft.getMinecraft();
	
	public Gson gson = new Gson();
	/**
	 * Root folder for mod data under the user's home directory; start's download and extraction
	 * also write here.
	 */
	public File location = new File(System.getProperty("user.home"), "HyClient");
	/**
	 * Messages drawn at the bottom right by render, which removes each one 7000 ms after it was
	 * sent.
	 */
	public ArrayList<SpamMessage> messages = new ArrayList<SpamMessage>();
	public ArrayList<JsonObject> griffinBurrows = new ArrayList<JsonObject>();
	/**
	 * Burrows listed here are skipped when loadBurrows refills griffinBurrows.
	 */
	public ArrayList<JsonObject> foundGriffinBurrows = new ArrayList<JsonObject>();
	/**
	 * Fairy soul positions keyed by area name, filled by start's background thread; the empty key
	 * maps to an empty list.
	 */
	public HashMap<String, ArrayList<BlockPos>> fairySouls = new HashMap<String, ArrayList<BlockPos>>();
	public String currentArea = "", soulArea = "";
	/**
	 * The notice render draws; it is cleared once its status turns DELETE.
	 */
	public Info information = null;
	public ArrayList<String> creators = new ArrayList<String>();
	
	public void init() {
		try {
			// The folder comes first, and the accounts and Discord steps have their own tries, so a
			// failure there is printed and the rest of the setup still runs.
			if(!location.exists()) {location.mkdirs();}
			try {AccountManager.getManager().load();} catch(Exception e) {e.printStackTrace();}
			EventManager.getManager().start();
			System.setProperty("java.runtime.name", "HyClient (Minecraft 1.8.9)");
			try {AccountManager.getManager().login();} catch(Exception e) {e.printStackTrace();}
			try {Discord.getDiscord().initDiscord();} catch(Exception e) {e.printStackTrace();}
			SlayerManager.get().load();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	public void start() {
		try {
			Timers.getTimers().start();
			ModuleManager.getModuleManager().registerAll();
			Settings.getSettings().load();
			ModuleManager.getModuleManager().load(); // loading modules
			// Reads the session server profile and keeps only its "name" field; any failure here
			// lands in the shared catch, with the steps before it already done.
			creators.add(gson.fromJson(Utils.readURL("https://sessionserver.mojang.com/session/minecraft/profile/0123456789abcdef0123456789abcdef"), JsonObject.class).get("name").getAsString()); // creator's profile name
		} catch(Exception e) {e.printStackTrace();}
		// The download and parsing run on their own thread, so start returns before item and
		// constant data exist.
		new Thread(() -> {
			try {URL url = new URL("https://github.com/Moulberry/NotEnoughUpdates-REPO/archive/master.zip");
			URLConnection connection = url.openConnection();
			connection.setConnectTimeout(10_000);
			connection.setReadTimeout(10_000);
			FileUtils.copyInputStreamToFile(connection.getInputStream(), new File(location, "temp.zip"));
			// Both later paths read from temp/items and temp/constants, the two names passed here.
			Utils.unzipIgnoreFirstFolder(location.getAbsolutePath() + File.separator + "temp.zip", location.getAbsolutePath() + File.separator + "temp", "constants", "items");
			File items = new File(location, "temp" + File.separator + "items");
			if(items.exists()) {
				File[] items_files = items.listFiles();
				if(items_files != null) {
					for(File f : items_files) {
						// Drops the last five characters, the ".json" extension, to get the item's
						// internal name.
						String internalname = f.getName().substring(0, f.getName().length() - 5);
						// The lock on itemMap guards the contains check and the load together, so
						// an item already present is not loaded a second time.
						synchronized(ItemData.getItemData().itemMap) {if(!ItemData.getItemData().itemMap.keySet().contains(internalname)) {
							ItemData.getItemData().loadItem(internalname, new File(location, "temp" + File.separator + "constants" + File.separator + "petnums.json"));
						}}
					}
				}
			}
			// Set only when the whole download and item block finishes without throwing.
			ItemData.itemsLoaded = true;} catch(Exception e1) {e1.printStackTrace();}
			// These steps run outside the try, so an exception in them ends this thread and skips
			// every step after it.
			File misc = new File(location, "temp" + File.separator + "constants" + File.separator + "enchants.json");
			for(Map.Entry<String, JsonElement> e : Utils.getJsonFromFile(misc).get("enchants").getAsJsonObject().entrySet()) {
				ItemData.avaibleEnchants.put(e.getKey(), Lists.newArrayList(e.getValue().toString()));
				e.getValue().getAsJsonArray().forEach(j -> {
					String id = j.getAsString().toUpperCase();
					int maxLvl = 0;
					// Counts up while an id;level entry exists and sets the counter to -1 to stop
					// at the first gap; with SHARPNESS;1 to ;5 present, maxLvl ends at 5.
					for(int lvlFound = 1; lvlFound > 0; lvlFound++) {if(ItemData.sbItemsByID.containsKey(id + ";" + lvlFound)) {maxLvl = lvlFound;} else {lvlFound = -1;}}
					// Ids starting with ULTIMATE_ get no colours; with maxLvl 5, level 5 gets
					// chroma, 4 gets "6", 3 gets "c", 2 gets "5", and level 1 gets nothing.
					if(maxLvl > 0 && !id.startsWith("ULTIMATE_")) {
						ItemData.enchantsToColor.put(id + ";" + maxLvl, "chroma");
						if(maxLvl - 1 > 0) {
							ItemData.enchantsToColor.put(id + ";" + (maxLvl - 1), "6");
						} if(maxLvl - 2 > 0) {
							ItemData.enchantsToColor.put(id + ";" + (maxLvl - 2), "c");
						} if(maxLvl - 3 > 0){
							ItemData.enchantsToColor.put(id + ";" + (maxLvl - 3), "5");
						}
					}
				});
			}
			Utils.getJsonFromFile(misc).get("enchant_pools").getAsJsonArray().forEach(je -> {
				// Each pool is a JSON array whose text, like ["a","b"], loses its quotes and then
				// its brackets, leaving "A,B" after upper-casing.
				String s = je.toString().replace("\"", "");
				ItemData.enchantConflicts.add(s.substring(1, s.length() - 1).toUpperCase());
			});
			for(Map.Entry<String, JsonElement> e : Utils.getJsonFromFile(new File(location, "temp" + File.separator + "constants" + File.separator + "fairy_souls.json")).entrySet()) {
				if(e.getValue().isJsonArray()) {
					ArrayList<BlockPos> list = new ArrayList<BlockPos>();
					e.getValue().getAsJsonArray().forEach(s -> {
						// Each entry is an "x,y,z" string; a part that is not an integer throws
						// and ends the thread.
						String[] st = s.getAsString().replace("\"", "").split(",");
						list.add(new BlockPos(Integer.parseInt(st[0]), Integer.parseInt(st[1]), Integer.parseInt(st[2])));
					});
					getClient().fairySouls.put(e.getKey(), list);
				}
			}
			// Gives the default empty area name an empty list, so a lookup before any area is
			// known does not get null.
			getClient().fairySouls.put("", new ArrayList<BlockPos>());
			
			File essCost = new File(location, "temp" + File.separator + "constants" + File.separator + "essencecosts.json");
			for(Map.Entry<String, JsonElement> e : Utils.getJsonFromFile(essCost).entrySet()) {
				ItemData.essenceCost.put(e.getKey(), e.getValue().getAsJsonObject());
			}
		}).start();
	}
	public void stop() {
		AccountManager.getManager().save();
		Discord.getDiscord().stopDiscord();
		try {Settings.getSettings().save();} catch(Exception e) {e.printStackTrace();}
		SlayerManager.get().save();
	}
	
	/**
	 * Runs each in-game tick; Discord, timers and dungeon beams advance first, then the clock is
	 * checked for reminders.
	 */
	public void tickIG() {
		Discord.getDiscord().onTick();
		Timers.getTimers().run();
		Dungeons.beamsTick();
		Date d = new Date();
		if(Settings.getSettings().getSetting("JacobNotif").getBoolean()) {
			// Reminders fire at :10:00 and :14:50 for Jacob, and at :50:00 and :54:50 for the Dark
			// Auction, 5 minutes and 10 seconds before :15 and :55.
			if(d.getMinutes() == 10 && d.getSeconds() == 0) {
				information = new Info("§6Jacob Farming Contest", "§eEvent starts in\n§e5 minutes!");
			} if(d.getMinutes() == 14 && d.getSeconds() == 50) {
				information = new Info("§6Jacob Farming Contest", "§eEvent starts in\n§e10 seconds!");
			}
		} if(Settings.getSettings().getSetting("DANotif").getBoolean()) {
			if(d.getMinutes() == 50 && d.getSeconds() == 0) {
				information = new Info("§5Dark Auction", "§dEvent starts in\n§d5 minutes!");
			} if(d.getMinutes() == 54 && d.getSeconds() == 50) {
				information = new Info("§5Dark Auction", "§dEvent starts in\n§d10 seconds!");
			}
		}
	}
	public void tickNotIG() {
		Discord.getDiscord().onTick();
	}
	public void render() {
		if(information != null) {
			// Height is 9 pixels per content line plus 15, so a two-line notice gets 33; content
			// without a newline always gets 32.
			information.draw(information.getContent().contains("\n") ? information.getContent().split("\n").length * 9 + 15 : 32);
			if(information.getStatus() == Status.DELETE) {information = null;}
		} if(!(mc.currentScreen instanceof GuiModPositions)) {
			ModuleManager.getModuleManager().render();
			if(Keyboard.isKeyDown(Keyboard.KEY_RSHIFT) && mc.currentScreen == null) {
				mc.displayGuiScreen(new GuiModPositions());
			}
		} for(Iterator<SpamMessage> iterator = messages.iterator(); iterator.hasNext();) {
			SpamMessage m = iterator.next();
			m.draw(GuiScreen.width - mc.fontRendererObj.getStringWidth(m.getMsg()), GuiScreen.height - 9 - messages.indexOf(m) * 10, 5000, mc.fontRendererObj);
			if(System.currentTimeMillis() - m.getTimeSent() > 7000) {iterator.remove();}
		}
	}
	
	public String getVersion() {
		return "1.0";
	}
	
	public boolean isOnSkyblock() {
		if(mc.theWorld != null) {
			// Display slot 1 is the sidebar; true needs a world, a player, a server address ending
			// in hypixel.net, and a sidebar title starting with "skyblock", case ignored.
			ScoreObjective sb = mc.theWorld.getScoreboard().getObjectiveInDisplaySlot(1);
			if(mc.thePlayer != null) {
				if(mc.getCurrentServerData() != null) {
					if(mc.getCurrentServerData().serverIP.toLowerCase().endsWith("hypixel.net")) {
						if(sb != null) {
							if(mc.fontRendererObj.getUnformatedString(sb.getDisplayName()).toLowerCase().startsWith("skyblock")) {
								return true;
							}
						}
					}
				}
			}
		} return false;
	}
	public void login(String email, String password) {
		// The && binds tighter, so login runs when the name differs from the email, or when the
		// token is "0" and no player exists.
		if(!mc.getSession().getUsername().equals(email) || mc.getSession().getToken().equals("0") && mc.thePlayer == null) {
			UserAuthentication auth = (new YggdrasilAuthenticationService(mc.getProxy(), UUID.randomUUID().toString())).createUserAuthentication(Agent.MINECRAFT);
			auth.logOut();
			auth.setUsername(email);
			auth.setPassword(password);
			try {
				auth.logIn();
				// Replaces the session only after logIn succeeds; on failure the trace is printed
				// and the old session stays.
				mc.session = new Session(auth.getSelectedProfile().getName(), UUIDTypeAdapter.fromUUID(auth.getSelectedProfile().getId()), auth.getAuthenticatedToken(), auth.getUserType().getName());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	public void login(String nick, String uuid, String token) {
		mc.session = new Session(nick, uuid, token, "mojang");
	}
	
	public void loginMicrosoft(String login, String password) {
		MicrosoftAuthenticator authenticator = new MicrosoftAuthenticator();
		MicrosoftAuthResult result = null;

		try {
			result = authenticator.loginWithCredentials(login, password);
			// The new session is built from the Microsoft profile with user type "legacy"; a
			// failure leaves the old session in place.
			Minecraft.getMinecraft().session = new Session(result.getProfile().getName(), result.getProfile().getId(), result.getAccessToken(), "legacy");
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	public boolean isInDungeon() {
		if(mc.theWorld != null) {
			ScoreObjective sb = mc.theWorld.getScoreboard().getObjectiveInDisplaySlot(1);
			// isOnSkyblock already requires a non-null sidebar, so sb is never null in the check
			// below it.
			if(isOnSkyblock()) {
				if(Utils.arrayContains(Lists.newArrayList(sb.getScoreboard().getSortedScores(sb)), "The Catac")) {
					return true;
				}
			}
		} return false;
	}
	
	/**
	 * The stack must carry a tag compound, because its string form is what gets searched.
	 */
	public boolean hasRarity(ItemStack is) {
		String s = is.getTagCompound().toString();
        // UNCOMMON contains COMMON and VERY SPECIAL contains SPECIAL, so the six shorter words
        // decide the result on their own.
        if (!s.contains("COMMON") && !s.contains("UNCOMMON") && !s.contains("RARE") && !s.contains("EPIC") && !s.contains("LEGENDARY") && !s.contains("MYTHIC")
                && !s.contains("SPECIAL") && !s.contains("VERY SPECIAL")) {
            return false;
        }
        return true;
	}
	
	public boolean hasRarity(String s) {
        if (!s.contains("COMMON") && !s.contains("UNCOMMON") && !s.contains("RARE") && !s.contains("EPIC") && !s.contains("LEGENDARY") && !s.contains("MYTHIC")
                && !s.contains("SPECIAL") && !s.contains("VERY SPECIAL")) {
            return false;
        }
        return true;
	}
	
	/**
	 * Toggles slot i in the LockedSlots list, which is stored as the list's toString text such as
	 * "[1, 2]"; unlocking plays the orb at pitch 1.0 and locking at 0.0. A player must exist,
	 * since the sound is placed at their position.
	 */
	public void addOrRemoveLockedSlot(int i) {
		Settings.Setting s = Settings.getSettings().getSetting("LockedSlots");
		ArrayList<String> al = Lists.newArrayList(Arrays.asList(s.getStringArray()));
		if(al.contains(i + "")) {
			al.remove(al.indexOf(i + ""));
			s.setValue(al.toString());
			mc.getSoundHandler().playSound(new PositionedSoundRecord(new ResourceLocation("random.orb"), 10.0F, 1.0F, (float)mc.thePlayer.posX + 0.5F, (float)mc.thePlayer.posY + 0.5F, (float)mc.thePlayer.posZ + 0.5F));
		} else {
			al.add(i + "");
			s.setValue(al.toString());
			mc.getSoundHandler().playSound(new PositionedSoundRecord(new ResourceLocation("random.orb"), 10.0F, 0.0F, (float)mc.thePlayer.posX + 0.5F, (float)mc.thePlayer.posY + 0.5F, (float)mc.thePlayer.posZ + 0.5F));
		} try {Settings.getSettings().save();} catch (Exception e) {e.printStackTrace();}
	}
	
	public void sendMessage(String msg) {
        if(mc.thePlayer != null)
            mc.thePlayer.addChatMessage(new ChatComponentText("§f[§b§lHy§5§lClient§f] §8» §f" + msg));
        else {
			// Without a player the text goes to standard output instead of chat.
			System.out.println(String.format("Can't send message '%s' while player is not in any world!", msg));
		}
	}
	
	public String setupSkyblockId(String skyblock_id) {
		// Bold names keep the text after the first §l with a ULTIMATE_ prefix; a doubled prefix is
		// collapsed to one further down.
		if(skyblock_id.contains("§l")) {
			skyblock_id = "ULTIMATE_" + skyblock_id.split("§l")[1];
		} else {
			skyblock_id = mc.fontRendererObj.getUnformatedString(skyblock_id);
		}
		skyblock_id = Strings.replaceLast(skyblock_id.toUpperCase().replace(" ", "_"), '_', ";").replace('-', '_').replace("ULTIMATE_ULTIMATE_", "ULTIMATE_");
		if(skyblock_id.contains(";")) {
			// The part after ";" goes through RomanNumbers.romanToArabic and is joined back after
			// the part before it.
			skyblock_id = skyblock_id.split(";")[0] + ";" + RomanNumbers.romanToArabic(skyblock_id.split(";")[1]);
		} return skyblock_id;
	}
	
	public void loadBurrows() {
		// Runs off the calling thread; the first profile in the response is used, and the list is
		// cleared only after a non-empty reply.
		new Thread(() -> {
			if(mc.getSession() != null) {
				String uuid = mc.getSession().getProfile().getId().toString().replace("-", "");
				String r = Utils.readURL("https://api.hypixel.net/Skyblock/profiles?key=" + getAPIKey() + "&uuid=" + uuid);
				if(r.length() > 0) {
					JsonObject griffin = gson.fromJson(r, JsonObject.class).get("profiles").getAsJsonArray().get(0).getAsJsonObject().get("members").getAsJsonObject().get(uuid).getAsJsonObject().get("griffin").getAsJsonObject();
					griffinBurrows.clear();
					for(JsonElement e : griffin.get("burrows").getAsJsonArray()) {
						JsonObject o = e.getAsJsonObject();
						if(!foundGriffinBurrows.contains(o)) {
							griffinBurrows.add(o);
							// Entries of type 1 are added a second time, so they appear twice in
							// griffinBurrows.
							if(o.get("type").getAsInt() == 1) {
								griffinBurrows.add(o);
							}
						}
					}
				}
			}
		}).start();
	}
	
	public String getAPIKey() {
		return this.checkAPIKey();
	} private String checkAPIKey() {
		if(Settings.getSettings().settings.containsKey("APIKey")) {
			String key = Settings.getSettings().getSetting("APIKey").getValue();
			if(!this.isValid(key)) {sendMessage("§cInvalid or missing API key! §7(Type /api new or paste your api key in HyClient settings)");}
			return key;
		} return "-";
	}
	public boolean isValid(String key) {
		if(key.startsWith("-")) {return false;}
		// Valid only when the key endpoint replies with success true; a null or unsuccessful reply
		// gives false.
		JsonObject j = gson.fromJson(Utils.readURL("https://api.hypixel.net/key?key=" + key), JsonObject.class);
		if(j != null) {if(j.has("success")) {if(j.get("success").getAsBoolean()) {
			return true;
		}}} return false;
	}

}
