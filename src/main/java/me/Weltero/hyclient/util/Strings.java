/*
 * Small string helpers for turning setting keys into labels and for text substitution.
 */
package me.Weltero.hyclient.util;

import java.util.regex.Matcher;

public class Strings {

	/**
	 * Example: ("MapSize", " ") gives "Map Size". An uppercase first character gets no prefix.
	 */
	public static String addStringBeforeUpperChar(String key, String add) {
		String build = "";
		for(int i = 0; i < key.length(); i++) {
			Character c = key.charAt(i);
			if(Character.isUpperCase(c) && i != 0) {
				build += add + c;
			}
			else {
				build += c;
			}
		}
		return build;
	}
	
	public static String camelUpperCase(String key) {
		StringBuilder b = new StringBuilder();
		for(int i = 0; i < key.length(); i++) {
			Character c = key.charAt(i);
			if(i == 0) {
				b.append(Character.toUpperCase(c));
			}
			else {
				if(key.charAt(i-1) == ' ') {
					b.append(Character.toUpperCase(c));
				}
				else {
					b.append(c);
				}
			}
		}
		return b.toString();
	}
	
	/**
	 * Drops the character at index. For example, ("a:b", 1) gives ["a", "b"]. Throws when index is
	 * at or past the length.
	 */
	public static String[] createSplitByIndex(String text, int index) {
		String[] s = new String[2];
		
		if(text.length() <= index) {
			throw new NullPointerException("Text length (" + text.length() + ") is greater or equal selected index (" + index + ")");
		}
		
		s[0] = text.substring(0, index);
		s[1] = text.substring(index + 1);
		
		return s;
	}
	
	/**
	 * toFind is a regex. The count is the removed length divided by toFind's length, so ("banana",
	 * "an") gives 4/2 = 2.
	 */
	public static int getCountOfCharsInText(String text, String toFind) {
		int startL = text.length();
		text = text.replaceAll(toFind, "");
		int endL = text.length();
		
		return (startL-endL)/toFind.length();
	}
	
	public static String setStrings(String text, Object... objects) {
		if(!text.contains("%s")) return text;
		for(int i = 0; i < objects.length; i++) {
			// quoteReplacement makes $ and \ in values insert literally. Extra objects past the
			// last %s change nothing.
			text = text.replaceFirst("%s", Matcher.quoteReplacement(objects[i]+""));
		}
		return text;
	}
	
	/**
	 * Only the last occurrence changes. For example, ("a.b.c", '.', "-") gives "a.b-c".
	 */
	public static String replaceLast(String text, char from, String to) {
		String g = "";
				
		boolean foundLast = false;
		for(int i = text.length() - 1; i > -1; i--) {
			char c = text.charAt(i);
			if(c == from && !foundLast) {
				g = to + g;
				foundLast = true;
			}
			else {
				g = c + g;
			}
		}
		
		return g;
	}
	
}
