package me.Weltero.hyclient.module.impl;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;

import java.util.HashMap;

/**
 * Keeps a pretty-printing Gson and a map of item JSON objects keyed by string.
 */
public class AHFlipper {

	static Gson gson = new GsonBuilder().setPrettyPrinting().create();
	static HashMap<String, JsonObject> items = new HashMap<String, JsonObject>();
	
	public static void check() throws Exception {
		scan(0);
		
	}
	
	public static void scan(int page) {
		
	}
	
}
