/*
 * Hue cycles once every 1000 × speed ms, at full saturation and brightness.
 */
package me.Weltero.hyclient.util;

import java.awt.Color;

public class Chroma {

	public static Color color(int speed) {
		return Color.getHSBColor((float)((double)System.currentTimeMillis() / speed % 1000 / 1000), 1.0F, 1.0F);
	}
	
}
