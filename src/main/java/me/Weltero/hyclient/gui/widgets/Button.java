/*
 * Draws a button-style widget: an optional filled background, whatever Widget.draw adds, a hover
 * underline and centered text. Hover timestamps from Widget give the elapsed milliseconds. Over
 * 500 ms the underline grows outward from the center while its gray shade and alpha rise, and it
 * shrinks and fades the same way when the mouse leaves.
 */
package me.Weltero.hyclient.gui.widgets;

import java.awt.Color;

import me.Weltero.hyclient.gui.OptionArray;
import me.Weltero.hyclient.gui.Widget;
import me.Weltero.hyclient.util.Animations;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;

public class Button extends Widget {

	Color c = new Color(0,0,0,150);
	
	/**
	 * A value of 0 skips the background rectangle.
	 */
	int color = 0;
	
	public Button(String text, OptionArray options, int x, int y, int width, int height) {
		super(text, options, x, y, width, height);
		color = new Color(0,0,0,150).getRGB();
	}
	
	public Button(String text, OptionArray options, int x, int y, Color color) {
		// The button sizes itself to its text: the string width plus 10 pixels, with a height of
		// 19.
		super(text, options, x, y, Minecraft.getMinecraft().fontRendererObj.getStringWidth(text) + 10,
				19);
		this.color = color.getRGB();
	}

	@Override
	public void draw(int mouseX, int mouseY) {
		if(color != 0) Gui.drawRect(getX(), getY(),
				getX() + getWidth(), getY() + getHeight(), color);
		super.draw(mouseX, mouseY);
		boolean hovered = hovered(mouseX, mouseY);
		long diff = System.currentTimeMillis()
				- (hovered ? this.getTimeHovered() : this.getTimeUnHovered());
		int a, add;
		int ad = 500;
		a = hovered ? Animations.easeInOut(diff, 0, 255, ad) : Animations.easeInOut(diff, 255, -255, ad);
		add = hovered ? Animations.easeInOut(diff, 0, this.getWidth() / 2, ad) : Animations.easeInOut(diff, this.getWidth() / 2, -(this.getWidth() / 2), ad);
				
		// Past the 500 ms window the eased values are pinned to their end states, so the line
		// stays fully drawn or fully gone.
		if(diff >= ad) {
			a = hovered ? 255 : 0;
			add = hovered ? this.getWidth() / 2 : 0;
		}
		if(a < 0) a = 0;
		c = new Color(a,a,a,a);
		// The underline spans center ± add on the bottom pixel row. For example, a width of 80
		// when fully hovered gives add 40, covering the whole width.
		Gui.drawRect(getX() + this.getWidth() / 2 - add,
				getY() + getHeight() - 1, getX() + this.getWidth() / 2 + add, getY() + this.getHeight(), c.getRGB());
		
		mc.fontRendererObj.drawCenteredString(getText(), getX() + this.getWidth() / 2, getY() + getHeight() / 2 - 4);
	}

	@Override
	public void relased() {
		
	}

	@Override
	public void clickMoved(int x, int y) {
		
	}
	
	@Override
	public boolean hovered(int x, int y) {
		return super.hovered(x, y);
	}

}
