package me.Weltero.hyclient.module;

import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.Scanner;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.impl.BPS;
import me.Weltero.hyclient.module.impl.BloodRoomStatus;
import me.Weltero.hyclient.module.impl.Defense;
import me.Weltero.hyclient.module.impl.HealthBar;
import me.Weltero.hyclient.module.impl.ItemCooldowns;
import me.Weltero.hyclient.module.impl.ManaBar;
import me.Weltero.hyclient.module.impl.Map;
import me.Weltero.hyclient.module.impl.Overlays;
import me.Weltero.hyclient.module.impl.ScoreCalculator;
import me.Weltero.hyclient.module.impl.SecretsDisplay;
import me.Weltero.hyclient.module.impl.SlayerOverlay;
import me.Weltero.hyclient.module.impl.SpiritBearStatus;
import me.Weltero.hyclient.module.impl.solvers.Waterboard;

public class ModuleManager {

	private static ModuleManager mm = new ModuleManager();
	
	public static ModuleManager getModuleManager() {
		return mm;
	}
	
	public File f = new File(Client.getClient().location, "positions.txt");
	public ArrayList<Module> modules = new ArrayList<Module>();
	
	public void load() throws Exception {
		if(!f.exists()) {
			f.createNewFile();
			return;
		}
		Scanner s = new Scanner(f);
		while(s.hasNextLine()) {
			String line = s.nextLine();
			if(line.contains("{")) {
				JsonObject j = Client.getClient().gson.fromJson(line, JsonObject.class);
				for(Module m : modules) {
					if(m.getName().matches(j.get("name").getAsString())) {
						m.setPosPerc(j.get("x").getAsDouble(), j.get("y").getAsDouble());
					}
				}
			}
		}
		s.close();
	}
	
	public void save() throws Exception {
		if(!f.exists()) f.createNewFile();
		FileWriter fw = new FileWriter(f);
		fw.write("#############################\n"
				+ "#                           #\n"
				+ "#   DO NOT EDIT CONTENT OF  #\n"
				+ "#         THIS FILE         #\n"
				+ "#                           #\n"
				+ "#############################\n");
		for(Module m : modules) {
			if(m.canRender()) fw.write(m.toString() + "\n");
		}
		fw.close();
	}
	
	public void registerAll() {
		modules.add(new Map());
		modules.add(new HealthBar());
		modules.add(new ManaBar());
		modules.add(new Defense());
		modules.add(new SpiritBearStatus());
		modules.add(new Overlays());
		modules.add(new BPS());
		modules.add(new ScoreCalculator());
		modules.add(new Waterboard());
		modules.add(new SlayerOverlay());
		modules.add(new BloodRoomStatus());
		modules.add(new SecretsDisplay());
		modules.add(new ItemCooldowns());
	}
	
	public void render() {
		for(Module m : modules) {
			m.render(m.getPos());
		}
	}
	
}
