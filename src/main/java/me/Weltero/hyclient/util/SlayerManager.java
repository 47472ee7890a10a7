/*
 * Tracks slayer statistics in one shared static JSON object. It has a section per boss type, each
 * with a "bosses" count and one counter per rare drop. load() reads slayers.json, and falls back
 * to a zeroed layout when the file is missing, unreadable or empty. save() writes the whole object
 * back. The fixed drops table maps each coloured in-game display name to the counter key it
 * increments.
 */
package me.Weltero.hyclient.util;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.FileWriter;

import me.Weltero.hyclient.Client;

public class SlayerManager {
	
	private static SlayerManager sm = new SlayerManager();
	
	public static SlayerManager get() {
		return sm;
	}
	
	public File file;
	private Gson gson;
	/**
	 * Static, so every SlayerManager shares it, and each new instance resets it to an empty
	 * object.
	 */
	public static JsonObject slayer;
	/**
	 * Keys are display names carrying section-sign colour codes. Values match the counter keys in
	 * the default layout.
	 */
	private static JsonObject drops = new JsonParser().parse("{\"zombie\":{\"\u00a76Warden Heart\":\"warden_heart\",\"\u00a76Shard of the Shredded\":\"shredded_shard\",\"\u00a76Scythe Blade\":\"scythe_blade\",\"\u00a75Beheaded Horror\":\"beheaded_horror\"},\"spider\":{\"\u00a76Digested Mosquito\":\"digested_mosquito\",\"\u00a75Tarantula Talisman\":\"tarantula_talisman\",\"\u00a75Fly Swatter\":\"fly_swatter\"},\"wolf\":{\"\u00a75Overflux Capacitor\":\"overflux_capacitor\",\"\u00a79Grizzly Bait\":\"grizzly_bait\",\"\u00a76Couture Rune I\":\"couture_rune\",\"\u00a75Red Claw Egg\":\"red_claw_egg\"},\"enderman\":{\"\u00a76Judgement Core\":\"judgement_core\",\"\u00a77Enchant Rune I\":\"enchant_rune\",\"\u00a7fHandy Blood Chalice\":\"handy_blood_chalice\"}}").getAsJsonObject();
	
	public SlayerManager() {
		file = new File(Client.getClient().location, "slayers.json");
		gson = Client.getClient().gson;
		slayer = new JsonObject();
	}
	
	public void load() {
		// Any failure is printed, and slayer keeps whatever it held at that point.
		try {
			if(!file.exists()) {
				file.createNewFile();
				// The new file stays empty until save() runs. Only the in-memory object gets the
				// defaults.
				slayer = new JsonParser().parse("{\"zombie\":{\"bosses\":0,\"warden_heart\":0,\"shredded_shard\":0,\"scythe_blade\":0,\"beheaded_horror\":0},\"spider\":{\"bosses\":0,\"digested_mosquito\":0,\"tarantula_talisman\":0,\"fly_swatter\":0},\"wolf\":{\"bosses\":0,\"overflux_capacitor\":0,\"grizzly_bait\":0,\"couture_rune\":0,\"red_claw_egg\":0},\"enderman\":{\"bosses\":0,\"judgement_core\":0,\"enchant_rune\":0,\"handy_blood_chalice\":0}}").getAsJsonObject();
			}
			else {
				slayer = Utils.getJsonFromFile(file);
				// A null result and an object with no entries both fall back to the same zeroed
				// layout.
				if(slayer == null) {
					slayer = new JsonParser().parse("{\"zombie\":{\"bosses\":0,\"warden_heart\":0,\"shredded_shard\":0,\"scythe_blade\":0,\"beheaded_horror\":0},\"spider\":{\"bosses\":0,\"digested_mosquito\":0,\"tarantula_talisman\":0,\"fly_swatter\":0},\"wolf\":{\"bosses\":0,\"overflux_capacitor\":0,\"grizzly_bait\":0,\"couture_rune\":0,\"red_claw_egg\":0},\"enderman\":{\"bosses\":0,\"judgement_core\":0,\"enchant_rune\":0,\"handy_blood_chalice\":0}}").getAsJsonObject();
				}
				else if(slayer.entrySet().size() == 0) {
					slayer = new JsonParser().parse("{\"zombie\":{\"bosses\":0,\"warden_heart\":0,\"shredded_shard\":0,\"scythe_blade\":0,\"beheaded_horror\":0},\"spider\":{\"bosses\":0,\"digested_mosquito\":0,\"tarantula_talisman\":0,\"fly_swatter\":0},\"wolf\":{\"bosses\":0,\"overflux_capacitor\":0,\"grizzly_bait\":0,\"couture_rune\":0,\"red_claw_egg\":0},\"enderman\":{\"bosses\":0,\"judgement_core\":0,\"enchant_rune\":0,\"handy_blood_chalice\":0}}").getAsJsonObject();
				}
			}
		}catch(Exception e) {e.printStackTrace();}
	}
	
	public void save() {
		try {
			if(!file.exists()) {file.createNewFile();}
			FileWriter fw = new FileWriter(file);
			fw.write(slayer.toString());
			fw.close();
		}
		catch(Exception e) {e.printStackTrace();}
	}
	
	/**
	 * Looks up drops by boss type, not slayer. For example, get("wolf") returns four name-to-key
	 * pairs; an unknown type gives null.
	 */
	public JsonElement get(String el) {
		return drops.get(el);
	}
	
	/**
	 * Replaces a whole top-level section. The change reaches disk only through save().
	 */
	public void add(String key, JsonElement value) {
		slayer.add(key, value);
	}
}
