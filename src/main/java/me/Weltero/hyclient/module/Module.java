/*
 * Base class for HUD elements. Each has a name, a flag saying whether it renders, and a position
 * kept as screen percentages. Subclasses draw themselves at a Position, both in game and in a menu
 * preview, and report their size.
 */
package me.Weltero.hyclient.module;

import net.minecraft.client.Minecraft;

public abstract class Module {

	private final String name;
	private final boolean render;
	private Position pos = new Position(0, 0);
	public static Minecraft mc = Minecraft.getMinecraft();
	
	public Module(String name, boolean render) {
		this.name = name;
		this.render = render;
	}
	
	public Module setPosPerc(double x, double y) {
		pos.setPercX(x);
		pos.setPercY(y);
		return this;
	}
	
	public Position getPos() {
		return pos;
	}
	
	public String getName() {
		return name;
	}
	
	public boolean canRender() {
		return render;
	}
	
	public abstract void render(Position pos);
	
	public abstract void renderMenu(Position pos);
	
	public abstract int getWidth();
	
	public abstract int getHeight();
	
	/**
	 * Emits one JSON line holding the name and the percentage coordinates.
	 */
	public String toString() {
		return "{\"name\":\"" + name + "\",\"x\":" + pos.getPercX() + ",\"y\":" + pos.getPercY() + "}";
	}
}
