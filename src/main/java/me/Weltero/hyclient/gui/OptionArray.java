/*
 * Keeps options in insertion order in a list and also indexes the same Option objects by name in a
 * map, so they can be looked up by position or by name.
 */
package me.Weltero.hyclient.gui;

import java.util.ArrayList;
import java.util.HashMap;

import me.Weltero.hyclient.settings.Settings;

public class OptionArray {
	
	private ArrayList<Option> options = new ArrayList<Option>();
	private HashMap<String, Option> optionsByName = new HashMap<String, Option>();

	public OptionArray() {}
	
	public void addOption(Class<? extends Object> type, String name, Settings.Setting setting) {
		Option o = new Option(type, name, setting);
		options.add(o);
		// A repeated name keeps both options in the list, but the map then returns only the
		// newest.
		optionsByName.put(name, o);
	}
	
	public Option getOption(int index) {
		return options.get(index);
	}
	
	public Option getOption(String name) {
		return optionsByName.get(name);
	}
	
	public ArrayList<Option> getOptions() {
		return options;
	}
}
