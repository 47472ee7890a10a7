package me.Weltero.hyclient.settings;

import com.google.gson.Gson;

import java.awt.Color;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.HashMap;
import java.util.Scanner;
import java.util.Set;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.util.Chroma;
import me.Weltero.hyclient.util.events.impl.SettingChangeEvent;

public class Settings {
	
	private static Settings s = new Settings();
	
	public static Settings getSettings() {
		return s;
	}
	
	public File f = new File(Client.getClient().location, "settings.txt");
	public HashMap<String, Setting> settings = new HashMap<>();
	
	public void save() throws Exception{
		if(!f.exists()) {f.createNewFile();}
		FileWriter fw = new FileWriter(f);
		try {
			fw.write("#############################\n"
					+ "#                           #\n"
					+ "#   DO NOT EDIT CONTENT OF  #\n"
					+ "#         THIS FILE         #\n"
					+ "#                           #\n"
					+ "#############################\n");
			// A failed line ends the save with the error, for the caller to report.
			settings.forEach((k, v) -> {
				try {
					fw.write(k + ": " + v.getValue() + "\n");
				}
				catch(IOException e) {throw new UncheckedIOException(e);}
			});
		} finally {
			fw.close();
		}
	}
	
	public void load() throws Exception{
		initSettings();
		if(!f.exists()) {f.createNewFile(); return;}
		Set<String> keys = settings.keySet();
		Scanner s = new Scanner(f);
		while(s.hasNextLine()) {
			String line = s.nextLine();
			if(line.contains(": ")) {
				String[] st = line.split(": ", 2);
				if(keys.contains(st[0])) {
					String v = settings.get(st[0]).getVersion();
					settings.replace(st[0], new Setting(st[0], st[1], v));
					new SettingChangeEvent(settings.get(st[0])).run();
				}
			}
		}
		s.close();
	}
	
	public void initSettings() {
		settings.clear();
		addSetting("Map", "true", "1.0"); //Enabled map
		addSetting("MapSize", "0.75", "1.0"); //Size multiplier of map
		addSetting("MapOv", "true", "1.0"); //Show map overlay
		addSetting("MapOvColor", new Color(100, 0, 100).getRGB()+"", "1.0"); //Color of overlay
		addSetting("HealthBar", "true", "1.0"); //Show health bar
		addSetting("HealthBarColor", new Color(242, 85, 85).getRGB()+"", "1.0"); //Color of health
		addSetting("HealthBarUpdater", "true", "1.0"); //Update health bar
		addSetting("ManaBar", "true", "1.0"); //Show mana bar
		addSetting("ManaBarColor", new Color(85, 242, 234).getRGB()+"", "1.0"); //Color of mana
		addSetting("ManaBarUpdater", "true", "1.0"); //Update mana bar
		addSetting("Defense", "true", "1.0"); //Show defense
		addSetting("DefenseColor", new Color(85, 242, 85).getRGB()+"", "1.0"); //Color of defense
		addSetting("DefenseSize", "1.0", "1.0"); //Size multiplier of defense
		addSetting("DefenseReduc", "true", "1.0");
		addSetting("Overlay", "true", "1.0"); //Show item overlay
		addSetting("OverlayColor", new Color(0, 0, 0).getRGB()+"", "1.0"); //Color of item overlay
		addSetting("OverlayFill", "true", "1.0"); //Show fill overlay
		addSetting("OverlayFillColor", new Color(0, 0, 0).getRGB()+"", "1.0"); //Color of fill overlay
		addSetting("LockedSlots", "[]", "1.0"); //Locked slots as a JSON array
		
		//SOLVERS
		addSetting("TerminalsSolver", "true", "1.0"); 
		addSetting("BlazeSolver", "true", "1.0");
		addSetting("BeamsSolver", "true", "1.0");
		addSetting("IcePathSolver", "true", "1.0");
		addSetting("IceFillSolver", "true", "1.0");
		addSetting("WeirdosSolver", "true", "1.0");
		addSetting("TriviaSolver", "true", "1.0");
		addSetting("Chronomatron", "true", "1.0");
		
		
		addSetting("SpiritBearStatus", "true", "1.0");
		addSetting("BurrowBeams", "false", "1.0");
		addSetting("BurrowBeamsColor", new Color(0, 150, 0, 50).getRGB()+"", "1.0"); //Color of beams
		addSetting("FairySouls", "false", "1.0");
		addSetting("JacobNotif", "true", "1.0");
		addSetting("DANotif", "true", "1.0");
		addSetting("NotifSound", "true", "1.0");
		addSetting("APIKey", "-", "1.0");
		addSetting("Superpairs", "true", "1.0");
		addSetting("Ultrasequencer", "true", "1.0");
		
		addSetting("DwarvenMap", "true", "1.0"); //Map overlay
		addSetting("CrystalHollowsMap", "true", "1.0");
		addSetting("DwarvenOverlay", "true", "1.0");//Mining Overlay
		addSetting("BPS", "false", "1.0"); //Blocks per second
		addSetting("JerryTimer", "true", "1.0");
		addSetting("CompactTab", "false", "1.0");
		
		addSetting("InvShorts", "false", "1.0");
		addSetting("ItemCooldowns", "true", "1.0");
		addSetting("Borderless", "false", "1.0");
		
		addSetting("ScoreCalculator", "true", "1.0");
		addSetting("270Score", "true", "1.0");
		addSetting("300Score", "true", "1.0");
		addSetting("BloodStatus", "true", "1.0");
		addSetting("SecretsDisplay", "true", "1.0");
		addSetting("DwarvenWaypoints", "true", "1.0");
		addSetting("DwarvenWaypointsComms", "false", "1.0");
		
		addSetting("PuzzlerSolver", "true", "1.0");
		addSetting("PuzzlerSolverColor", new Color(150, 0, 0, 75).getRGB()+"", "1.0");
		
		addSetting("HideTags", "true", "1.0");
		addSetting("RarityBackground", "false", "1.0");
		addSetting("TicTacToe", "true", "1.0");
		addSetting("AutoReparty", "true", "1.0");
		addSetting("Waterboard", "true", "1.0");
		addSetting("CrystalWaypoints", "true", "1.0");
	}
	
	public void addSetting(String key, String value, String version) {
		settings.put(key, new Setting(key, value, version));
		new SettingChangeEvent(settings.get(key)).run();
	}
	
	public Setting getSetting(String name) {
		return settings.containsKey(name) ? settings.get(name) : null;
	}

	public class Setting {

		String name;
		String value;
		String version;
		
		Gson gson;
		
		public Setting(String name, String value, String version) {
			this.name = name;
			this.value = value;
			this.gson = new Gson();
			this.version = version;
		}
		
		public String getName() {
			return name;
		}
		
		public String getVersion() {
			return version;
		}
		
		public String getValue() {
			return value;
		}
		
		public void setValue(String value) {
			this.value = value;
			new SettingChangeEvent(this).run();
		}
		
		public boolean getBoolean() {
			return Boolean.parseBoolean(value);
		}
		
		public int getInteger() {
			if(value.contains("chroma.")) {
				return Chroma.color(Integer.parseInt(value.replace("chroma.", ""))).getRGB();
			}
			return Integer.parseInt(value);
		}
		
		public double getDouble() {
			return Double.parseDouble(value);
		}
		
		public float getFloat() {
			return Float.parseFloat(value);
		}
		
		public long getLong() {
			return Long.parseLong(value);
		}
		
		public String[] getStringArray() {
			return gson.fromJson(value, String[].class);
		}
		
	}
	
}
