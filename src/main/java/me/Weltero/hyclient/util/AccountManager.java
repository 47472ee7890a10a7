/*
 * Keeps the saved accounts as one JSON object: "selected" holds an index, with -1 meaning none,
 * and "accounts" holds entries that each have val1, val2 and a type name. load() fills that object
 * from accounts.json, or writes a default empty layout first. addAccount and setSelected change it
 * only in memory, and save() writes it back. login() reads the selected entry and starts a session
 * in the way its type asks for. One shared instance is reached through getManager().
 */
package me.Weltero.hyclient.util;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.io.File;
import java.io.FileWriter;

import me.Weltero.hyclient.Client;

import net.minecraft.client.Minecraft;
import net.minecraft.util.Session;

public class AccountManager {
	
	/**
	 * Each constant's name is the exact string stored in an account's "type" field.
	 */
	public static enum AccountType {
		MOJANG("mojang"), MICROSOFT("microsoft"), TOKEN("token");
		
		private String name;
		AccountType(String name) {
			this.name = name;
		}
		
		public String getName() {
			return name;
		}
	}
	
	private static AccountManager manager = new AccountManager();
	
	public static AccountManager getManager() {
		return manager;
	}
	
	public File file;
	public JsonObject accounts;
	
	public AccountManager() {
		file = new File(Client.getClient().location, "accounts.json");
		accounts = new JsonObject();
	}
	
	public void load() throws Exception {
		if(file.exists()) {
			// A file of 0 or 1 bytes counts as empty and is replaced on disk by the default
			// layout.
			if(file.length() > 1) {
				accounts = Utils.getJsonFromFile(file);
			}
			else {
				JsonObject o = new JsonObject();
				o.add("selected", new JsonPrimitive(-1));
				o.add("accounts", new JsonArray());
				save(o);
				
				accounts = o;
			}
		}
		else {
			file.createNewFile();
			JsonObject o = new JsonObject();
			o.add("selected", new JsonPrimitive(-1));
			o.add("accounts", new JsonArray());
			save(o);
			
			accounts = o;
		}
	}
	
	/**
	 * Failures are printed and not thrown, so callers cannot tell that a save failed.
	 */
	public void save(JsonObject obj) {
		try(FileWriter fw = new FileWriter(file)){
			fw.write(obj.toString());
			fw.close();
		}catch(Exception e) {
			e.printStackTrace();
		}
	}
	
	public void save() {
		this.save(accounts);
	}
	
	/**
	 * Returns null for the -1 "none selected" value and for any index at or past the end of the
	 * array.
	 */
	public JsonObject getAccount(int index) {
		JsonArray a = accounts.get("accounts").getAsJsonArray();
		if(a.size() > index && index != -1) {
			return a.get(index).getAsJsonObject();
		}
		else return null;
	}
	
	public void addAccount(String val1, String val2, AccountType type) {
		JsonObject o = new JsonObject();
		o.add("val1", new JsonPrimitive(val1));
		o.add("val2", new JsonPrimitive(val2));
		o.add("type", new JsonPrimitive(type.getName()));
		
		// Adds any missing keys so an account can be added to an object loaded without them.
		// Nothing is written until save() runs.
		if(!accounts.has("accounts")) {
			accounts.add("accounts", new JsonArray());
		}
		
		if(!accounts.has("selected")) {
			accounts.add("selected", new JsonPrimitive(-1));
		}
		
		accounts.get("accounts").getAsJsonArray().add(o);
	}
	
	public void addAccount(String email, String password) {
		addAccount(email, password, AccountType.MOJANG);
	}
	
	/**
	 * An index at or past the array size is ignored. The choice stays in memory until save().
	 */
	public void setSelected(int index) {
		if(accounts.get("accounts").getAsJsonArray().size() > index) {
			accounts.remove("selected");
			accounts.add("selected", new JsonPrimitive(index));
		}
	}
	
	public void login() {
		// -1 means no account has been chosen, so login does nothing.
		if(accounts.get("selected").getAsInt() == -1) return;
		
		JsonObject obj = getAccount(accounts.get("selected").getAsInt());
		
		// matches treats the type name as a pattern. These names contain no special characters, so
		// the test works as an exact comparison.
		if(obj.get("type").getAsString().matches(AccountType.TOKEN.getName())) {
			// Looks up the UUID by player name through the Mojang profile API, then builds the
			// session directly with val2 as the access token. A name the API doesn't know leaves
			// the session as it is.
			JsonObject profile = Client.getClient().gson.fromJson(Utils.readURL("https://api.mojang.com/users/profiles/minecraft/" + obj.get("val1").getAsString()), JsonObject.class);
			if(profile == null || !profile.has("id")) {
				System.out.println("No player named " + obj.get("val1").getAsString() + " was found, so the token login was skipped");
				return;
			}
			String uuid = profile.get("id").getAsString();
			Minecraft.getMinecraft().session = new Session(obj.get("val1").getAsString(), uuid, obj.get("val2").getAsString(), "legacy");
		}
		else if(obj.get("type").getAsString().matches(AccountType.MICROSOFT.getName())) {
			// Microsoft and every other type pass val1 and val2 straight to the client's login
			// methods.
			Client.getClient().loginMicrosoft(obj.get("val1").getAsString(), obj.get("val2").getAsString());
		}
		else {
			Client.getClient().login(obj.get("val1").getAsString(), obj.get("val2").getAsString());
		}
	}
	
	/**
	 * The name argument is used as a pattern. Returns null when no type matches it.
	 */
	public AccountType getByName(String name) {
		for(AccountType type : AccountType.values()) {
			if(type.getName().matches(name)) return type;
		}
		return null;
	}
	
}
