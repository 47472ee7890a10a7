package me.Weltero.hyclient.gui.widgets;

import java.awt.Color;

import me.Weltero.hyclient.gui.Widget;
import me.Weltero.hyclient.util.Utils;

public class Slider extends Widget {

	private double value = 0;
	private double maxValue;
	
	public Slider(String text, int x, int y, int width, int height) {
		super(text, null, x, y, width, height);
	}

	@Override
	public void draw(int x, int y) {
		
		Utils.rect(getX(), getY(), getWidth(), getHeight(), Color.black);
		// The knob is a square two pixels taller than the track, placed at value/max of the track
		// width.
		int w = getHeight() + 2;
		Utils.rect((int) ((getX() - 1) + (getValue() / getMaxValue()) * getWidth()), getY() - 1, w, w, Color.white);
		
	}

	@Override
	public void relased() {
		
	}

	@Override
	public void clickMoved(int x, int y) {
		double v = x - getX();
		// The value spans the track width, as the knob is drawn. Example: width 100, max 10, click
		// 55 pixels in gives 55/100*10 = 5.5, then rounded to one decimal.
		v = (v / getWidth()) * getMaxValue();
		
		this.setValue(Utils.round(v, 1));
	}

	
	public double getValue() {
		return value;
	}

	public void setValue(double value) {
		this.value = value;
	}

	public double getMaxValue() {
		return maxValue;
	}

	public void setMaxValue(double maxValue) {
		this.maxValue = maxValue;
	}
	
}
