/*
 * Pairs a display name and a value type with the Settings.Setting it controls; all three are set
 * once in the constructor and only read afterwards.
 */
package me.Weltero.hyclient.gui;

import me.Weltero.hyclient.settings.Settings;

public class Option {
	
	private Class<? extends Object> type;
	private String name;
	private Settings.Setting setting;
	
	public Option(Class<? extends Object> type, String name, Settings.Setting setting) {
		this.type = type;
		this.name = name;
		this.setting = setting;
	}
	
	public String getName() {
		return name;
	}
	
	public Settings.Setting getSetting() {
		return setting;
	}
	
	public Class<? extends Object> getType() {
		return type;
	}
	
}
