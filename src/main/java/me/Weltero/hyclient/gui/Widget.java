/*
 * Abstract base for screen widgets. It stores the label text, an OptionArray and a rectangle, and
 * turns pointer positions into the times the pointer last came onto and left the widget. draw must
 * run every frame for those times to stay current. hovered reads the rectangle through the
 * getters, so a subclass that overrides them also moves the hit area.
 */
package me.Weltero.hyclient.gui;

import net.minecraft.client.Minecraft;

/**
 * A clickable element of a screen. The screen draws it each frame, calls widgetClicked when it is
 * clicked, clickMoved while it is dragged and relased when the button goes up.
 */
public abstract class Widget {

	protected Minecraft mc = Minecraft.getMinecraft();
	
	private String text;
	private OptionArray options;
	private int x, y, width, height;
	/**
	 * Hover state from the previous draw call; both times stay 0 until the first entry or exit.
	 */
	private boolean wasHovered = false;
	private long timeHovered = 0;
	private long timeUnHovered = 0;
	
	public Widget(String text, OptionArray options, int x, int y, int width, int height) {
		this.text = text;
		this.options = options;
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}
	
	/**
	 * Keeps the time the pointer last came onto the widget and last left it.
	 */
	public void draw(int mouseX, int mouseY) {
		boolean hovered = hovered(mouseX, mouseY);
		// Only a change of state records a time, so a pointer resting on the widget keeps the
		// entry time fixed.
		if(hovered && !wasHovered) timeHovered = System.currentTimeMillis();
		if(!hovered && wasHovered) timeUnHovered = System.currentTimeMillis();
		wasHovered = hovered;
	}
	
	public boolean hovered(int x, int y) {
		// Half-open on the right and bottom: with x 10 and width 20, mouse x 10 through 29 hits
		// and 30 misses.
		return x >= getX() && x < getX() + getWidth() && y >= getY() && y < getY() + getHeight();
	}
	
	public abstract void relased();
	
	public abstract void clickMoved(int x, int y);
	
	public String getText() {
		return text;
	}
	
	public void setText(String text) {
		this.text = text;
	}
	
	public OptionArray getOptions() {
		return options;
	}
	
	public int getX() {
		return x;
	}
	
	public int getY() {
		return y;
	}
	
	public void setX(int x) {
		this.x = x;
	}
	
	public void setY(int y) {
		this.y = y;
	}
	
	public int getWidth() {
		return width;
	}
	
	public int getHeight() {
		return height;
	}
	
	public long getTimeHovered() {
		return timeHovered;
	}
	
	public long getTimeUnHovered() {
		return timeUnHovered;
	}
}
