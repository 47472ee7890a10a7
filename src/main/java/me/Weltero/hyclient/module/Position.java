/*
 * Keeps a screen location as percentages of GuiScreen.width and height, converting to pixels on
 * each read and back on each pixel write. For example, 25% of a 400-wide screen gives x = 100, so
 * positions follow resolution changes.
 */
package me.Weltero.hyclient.module;

import net.minecraft.client.gui.GuiScreen;

public class Position {

	double percx;
	double percy;
	
	public Position(double percx, double percy) {
		this.percx = percx;
		this.percy = percy;
	}
	
	public double getPercX() {
		return percx;
	}
	
	public double getPercY() {
		return percy;
	}
	
	public int getX() {
		return (int) ((percx / 100) * GuiScreen.width);
	}
	
	public int getY() {
		return (int) ((percy / 100) * GuiScreen.height);
	}
	
	public void setPercX(double percx) {
		this.percx = percx;
	}
	
	public void setPercY(double percy) {
		this.percy = percy;
	}
	
	public void setX(int x) {
		this.percx = ((double) x / GuiScreen.width) * 100;
	}
	
	public void setY(int y) {
		this.percy = ((double) y / GuiScreen.height) * 100;
	}
	
}
