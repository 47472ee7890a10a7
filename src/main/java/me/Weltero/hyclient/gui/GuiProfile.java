/*
 * Builds a SkyBlock profile screen for one player. initGui resolves the nick through the Mojang
 * API and fetches that player's profiles from the Hypixel API, keeping the most recently saved
 * one. It then fills the skills array and sums a net worth from the lowest BIN prices of stored
 * items, enchantments, pets and talismans. drawScreen only reads the fields initGui set, so
 * initGui must run first; a null obj means the lookup failed and a fallback message is shown. The
 * inner Skill class turns raw xp into a level and progress using the tables in leveling.json.
 */
package me.Weltero.hyclient.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.File;
import java.util.Map;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.data.ItemData;
import me.Weltero.hyclient.util.Strings;
import me.Weltero.hyclient.util.Utils;
import me.nullicorn.nedit.NBTReader;
import me.nullicorn.nedit.type.NBTCompound;
import me.nullicorn.nedit.type.NBTList;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;

public class GuiProfile extends GuiScreen {
	
	/**
	 * obj is the chosen profile, which holds the bank balance; base is this player's member entry
	 * inside it, which holds skills, purse and inventories.
	 */
	public JsonObject obj, base;
	public String nick;
	public JsonArray inv_armor, inv_contents, wardrobe_contents, ender_chest, pets;
	public NBTList talismans;
	
	public GuiProfile(String nick) {
		this.nick = nick;
	}
	
	public double netWorth = 0;
	/**
	 * Slots are filled in the order the experience_skill keys appear, and unused slots stay null.
	 */
	public Skill[] skills = new Skill[10];
	
	@Override
	public void initGui() {
		JsonObject leveling = Utils.getJsonFromFile(new File(Client.getClient().location, "temp" + File.separator + "constants" + File.separator + "leveling.json"));
		// Reset so that running initGui again starts the total from zero instead of adding to the
		// previous one.
		netWorth = 0;
		JsonObject mojang = Client.getClient().gson.fromJson(Utils.readURL("https://api.mojang.com/users/profiles/minecraft/" + nick), JsonObject.class);
		// A failed lookup leaves obj null, which drawScreen reports as no profiles; nothing else
		// is computed.
		if (mojang == null) {
			obj = null;
			return;
		}
		String uuid = mojang.get("id").getAsString();
		// Replaces the typed nick with the spelling the account lookup returned, which the header
		// then draws.
		nick = mojang.get("name").getAsString();
		String s = Utils.readURL("https://api.hypixel.net/Skyblock/profiles?key=" + Client.getClient().getAPIKey() + "&uuid=" + uuid);
		JsonArray profiles = Client.getClient().gson.fromJson(s, JsonObject.class).get("profiles").getAsJsonArray();
		obj = profiles.get(0).getAsJsonObject();
		// pick the most recently saved profile
		profiles.forEach(j -> {
			JsonObject o = j.getAsJsonObject();
			// Ties keep the earlier profile because the comparison is strict.
			if (o.get("members").getAsJsonObject().get(uuid).getAsJsonObject().get("last_save").getAsLong() > obj.get("members").getAsJsonObject().get(uuid).getAsJsonObject().get("last_save").getAsLong())
				obj = o;
		});
		
		// An exception anywhere below ends parsing but keeps the skills and net worth gathered so
		// far.
		try {
			base = obj.get("members").getAsJsonObject().get(uuid).getAsJsonObject();
			
			int index = 0;
			for (Map.Entry<String, JsonElement> e : base.entrySet())
				if (e.getKey().startsWith("experience_skill")) {
					skills[index] = new Skill(e.getValue().getAsInt(), leveling, e.getKey().replace("experience_skill_", ""));
					index++;
				}
			if (base.has("inv_armor")) {
				// The data is base64 NBT; it is decoded, turned into its JSON-like string and
				// reparsed, so the items can be walked as a JsonArray under key i.
				inv_armor = Client.getClient().gson.fromJson(NBTReader.readBase64(base.get("inv_armor").getAsJsonObject().get("data").getAsString()).toString(), JsonObject.class).get("i").getAsJsonArray();
				inv_armor.forEach(ob -> {
					if (ob.getAsJsonObject().has("tag")) {
						JsonObject attr = ob.getAsJsonObject().get("tag").getAsJsonObject().get("ExtraAttributes").getAsJsonObject();
						if (attr.has("enchantments"))
							for (Map.Entry<String, JsonElement> e : attr.get("enchantments").getAsJsonObject().entrySet()) {
								// Enchantments are priced as NAME;LEVEL, so sharpness at level 5
								// looks up SHARPNESS;5.
								netWorth += ItemData.getItemData().getLowestBIN(e.getKey().toUpperCase() + ";" + e.getValue().getAsInt());
							}
						netWorth += ItemData.getItemData().getLowestBIN(attr.get("id").getAsString());
					}
				});
			}
			if (base.has("inv_contents")) {
				inv_contents = Client.getClient().gson.fromJson(NBTReader.readBase64(base.get("inv_contents").getAsJsonObject().get("data").getAsString()).toString(), JsonObject.class).get("i").getAsJsonArray();
				inv_contents.forEach(ob -> {
					// Empty slots and items without ExtraAttributes add nothing.
					if (ob.getAsJsonObject().has("tag") && ob.getAsJsonObject().get("tag").getAsJsonObject().has("ExtraAttributes")) {
						JsonObject attr = ob.getAsJsonObject().get("tag").getAsJsonObject().get("ExtraAttributes").getAsJsonObject();
						if (attr.has("enchantments"))
							for (Map.Entry<String, JsonElement> e : attr.get("enchantments").getAsJsonObject().entrySet())
								netWorth += ItemData.getItemData().getLowestBIN(e.getKey().toUpperCase() + ";" + e.getValue().getAsInt());
						netWorth += ItemData.getItemData().getLowestBIN(attr.get("id").getAsString());
					}
				});
			}
			
			if (base.has("wardrobe_contents")) {
				wardrobe_contents = Client.getClient().gson.fromJson(NBTReader.readBase64(base.get("wardrobe_contents").getAsJsonObject().get("data").getAsString()).toString(), JsonObject.class).get("i").getAsJsonArray();
				wardrobe_contents.forEach(ob -> {
					if (ob.getAsJsonObject().has("tag") && ob.getAsJsonObject().get("tag").getAsJsonObject().has("ExtraAttributes")) {
						JsonObject attr = ob.getAsJsonObject().get("tag").getAsJsonObject().get("ExtraAttributes").getAsJsonObject();
						if (attr.has("enchantments"))
							for (Map.Entry<String, JsonElement> e : attr.get("enchantments").getAsJsonObject().entrySet())
								netWorth += ItemData.getItemData().getLowestBIN(e.getKey().toUpperCase() + ";" + e.getValue().getAsInt());
						netWorth += ItemData.getItemData().getLowestBIN(attr.get("id").getAsString());
					}
				});
			}
			
			if (base.has("ender_chest_contents")) {
				ender_chest = Client.getClient().gson.fromJson(NBTReader.readBase64(base.get("ender_chest_contents").getAsJsonObject().get("data").getAsString()).toString(), JsonObject.class).get("i").getAsJsonArray();
				ender_chest.forEach(ob -> {
					if (ob.getAsJsonObject().has("tag") && ob.getAsJsonObject().get("tag").getAsJsonObject().has("ExtraAttributes")) {
						JsonObject attr = ob.getAsJsonObject().get("tag").getAsJsonObject().get("ExtraAttributes").getAsJsonObject();
						if (attr.has("enchantments"))
							for (Map.Entry<String, JsonElement> e : attr.get("enchantments").getAsJsonObject().entrySet())
								netWorth += ItemData.getItemData().getLowestBIN(e.getKey().toUpperCase() + ";" + e.getValue().getAsInt());
						netWorth += ItemData.getItemData().getLowestBIN(attr.get("id").getAsString());
					}
				});
			}
			
			pets = base.get("pets").getAsJsonArray();
			pets.forEach(ob -> {
				
				if (ob.getAsJsonObject().has("type") && ob.getAsJsonObject().has("tier")) {
					int tier = 0;
					// Rarity maps to 0 for COMMON up to 5 for MYTHIC, and an unlisted tier stays
					// 0.
					switch (ob.getAsJsonObject().get("tier").getAsString()) {
					case "COMMON":
						tier = 0;
						break;
					case "UNCOMMON":
						tier = 1;
						break;
					case "RARE":
						tier = 2;
						break;
					case "EPIC":
						tier = 3;
						break;
					case "LEGENDARY":
						tier = 4;
						break;
					case "MYTHIC":
						tier = 5;
						break;
					}
					// A pet of type TIGER at tier LEGENDARY is priced under TIGER;4.
					netWorth += ItemData.getItemData().getLowestBIN(ob.getAsJsonObject().get("type").getAsString() + ";" + tier);
				}
			});
			
			if (base.has("talisman_bag")) {
				// Talismans stay as an NBT list rather than JSON, so each entry is cast to a
				// compound before its id is read.
				talismans = NBTReader.readBase64(base.get("talisman_bag").getAsJsonObject().get("data").getAsString()).getList("i");
				talismans.forEach(obb -> {
					NBTCompound ob = (NBTCompound) obb;
					if (ob.containsKey("tag"))
						if (((NBTCompound) ob.get("tag")).containsKey("ExtraAttributes")) {
							String id = ((NBTCompound) ((NBTCompound) ob.get("tag")).get("ExtraAttributes")).get("id").toString();
							netWorth += ItemData.getItemData().getLowestBIN(id);
						}
				});
			}
			
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		super.initGui();
	}
	
	@Override
	public void widgetClicked(Widget w, int x, int y) throws Exception {
	}
	
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) {
		super.drawScreen(mouseX, mouseY, partialTicks);
		
		// Centers a 600 by 300 panel on the screen.
		final int guileft = width / 2 - 300;
		final int guitop = height / 2 - 150;
		
		Gui.drawRect(guileft, guitop, guileft + 600, guitop + 300, new Color(0, 0, 0, 150).getRGB());
		
		try {
			if (obj != null) {
				
				// A missing purse or bank gives -1, which the net worth leaves out.
				double purse = base != null && base.has("coin_purse") ? base.get("coin_purse").getAsDouble() : -1;
				// The bank balance is read from the profile object, while the purse comes from the
				// member entry.
				double bank = obj.has("banking") ? obj.get("banking").getAsJsonObject().get("balance").getAsDouble() : -1;
				
				int i = 0;
				double skillAvg = 0.0;
				double avgWithProgress = 0.0;
				
				fontRendererObj.drawCenteredString("Hover for remaining xp", guileft + 540, guitop);
				for (Skill s : skills) {
					// Slots past the member's skills stay empty.
					if (s == null) continue;
					// runecrafting and carpentry don't count towards the skill average
					if (!s.getName().contains("runecrafting") && !s.getName().contains("carpentry")) {
						skillAvg += s.getLevel();
						// Progress adds a fraction, so level 20 at 45% counts as 20.45.
						avgWithProgress += s.getLevel() + ((double) s.getNextPerc() / 100);
					}
					
					// The hover area is this row's 100 by 10 bar.
					boolean hover = mouseX >= guileft + 490 && mouseX <= guileft + 590 && mouseY >= guitop + 10 + i * 15 && mouseY <= guitop + 20 + i * 15;
					String str = !hover ? Strings.camelUpperCase(Strings.setStrings("%s %s (%s%)", s.getName(), s.getLevel(), s.getNextPerc()))
										: String.format("%sxp to level %s", ItemData.getItemData().normalizePrice(s.getNext()), s.getLevel() + 1);
					
					Utils.rect(guileft + 490, guitop + 10 + i * 15, 100, 10, Color.BLACK);
					// The bar width in pixels equals the percentage, so it fills the 100 pixel
					// black bar at 100%.
					Utils.rect(guileft + 490, guitop + 10 + i * 15, s.getNextPerc(), 10, Color.GREEN);
					fontRendererObj.drawCenteredString(str, guileft + 540, guitop + 11 + i * 15);
					
					i++;
				}
				
				// With no counted levels the averages stay 0.0.
				if (skillAvg != 0) {
					// The divisor is the slot count minus the two excluded skills, which is 8
					// here, so levels summing to 200 give 25.0.
					skillAvg /= skills.length - 2;
					skillAvg = Utils.round(skillAvg, 2);
					avgWithProgress /= skills.length - 2;
					avgWithProgress = Utils.round(avgWithProgress, 2);
				}
				
				mc.fontRendererObj.drawString("Net worth: " + ItemData.getItemData().normalizePrice(Math.max(purse, 0) + netWorth + Math.max(bank, 0)), guileft, guitop + 290, -1);
				// After the loop, i equals the number of drawn rows, so the averages sit just
				// below the last bar.
				mc.fontRendererObj.drawCenteredString("Skill AVG: " + skillAvg, guileft + 540, guitop + 11 + i * 15);
				mc.fontRendererObj.drawCenteredString("With progress: " + avgWithProgress, guileft + 540, guitop + 20 + i * 15);
				
			} else
				mc.fontRendererObj.drawCenteredString("No profiles found", guileft + 300, guitop + 150);
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		// The nick is drawn outside the try block, so it still shows if the block above throws.
		mc.fontRendererObj.drawString(nick, guileft, guitop, -1);
	}
	
	public class Skill {
		
		private int level, xp, next, nextPerc;
		private String name;
		
		public Skill(int xp, JsonObject leveling, String name) {
			this.name = name;
			// Runecrafting uses its own xp table, and every other skill uses leveling_xp.
			JsonArray array = name.contains("runecrafting") ? leveling.get("runecrafting_xp").getAsJsonArray() : leveling.get("leveling_xp").getAsJsonArray();
			int total = 0;
			int level = 0;
			for (int i = 0; i < array.size(); i++) {
				int element = array.get(i).getAsInt();
				// Each entry is the xp needed for one more level; levels count up only while the
				// running total stays strictly below xp, so xp landing exactly on a threshold does
				// not level up.
				level = total + element < xp ? i + 1 : i;
				if (total + element < xp)
					total += element;
				else
					i = array.size();
			}
			this.level = level;
			// For example, with the table [50, 125, 200] and 100 xp, the level is 1 and total is
			// 50, so next is 125 - (100 - 50) = 75 and nextPerc is 100 - 60 = 40.
			this.next = level != array.size() ? array.get(level).getAsInt() - (xp - total) : 0;
			// Past the last table entry, level equals the table size, next is 0 and nextPerc is 0.
			this.nextPerc = 100 - (int) (level != array.size() ? ((double) next / array.get(level).getAsInt()) * 100 : 100);
		}
		
		public int getLevel() {
			return level;
		}
		
		public int getXp() {
			return xp;
		}
		
		public int getNext() {
			return next;
		}
		
		public int getNextPerc() {
			return nextPerc;
		}
		
		public String getName() {
			return name;
		}
		
	}
	
}
