/*
 * Draws and handles a hue-saturation-brightness color picker centered on (x, y). It has a 255 by
 * 150 gradient square, a narrow hue strip to its right, a preview swatch and a chroma swatch.
 * Dragging in the strip sets the hue in selectedColor, and dragging in the square turns that hue
 * into the ARGB value colorChoosen. Clicking the chroma swatch sets colorChoosen to -1, which the
 * preview draws as the animated chroma color. Every handler returns at once while the picker is
 * disabled, and all three work out the same layout from x and y.
 */
package me.Weltero.hyclient.gui;

import java.awt.Color;

import me.Weltero.hyclient.util.Chroma;

import net.minecraft.client.gui.Gui;

public class ColorPicker
{
	float selectedColor = 0;
	int colorChoosen = 0;
	String valueChoosen = "";
	int chromaSpeed = 10;
	private boolean enabled = false;
	
	int x = 0;
	int y = 0;
	
	public ColorPicker(int x,int y, int color,int chromaSpeed) 
	{
		this.x = x;
		this.y = y;
		colorChoosen = color;
		this.chromaSpeed = chromaSpeed;
	}
	
	public boolean isEnabled() 
	{
		return enabled;
	}
	
	public void setEnabled(boolean enabled) 
	{
		this.enabled = enabled;
	}
	
	public void setPos(int x,int y) 
	{
		this.x = x + 190;
		this.y = y + 115;
	}
	public void drawScreen(int mouseX,int mouseY,float partialTicks) 
	{
		if(!enabled)
		{
			return;
		}
		int gWidth = 255;
		int left = x - gWidth/2;
		int gHeight = 150;
		int top = y - gHeight/2;
		
		Gui.drawRect(left - 5, top - 5,left + gWidth + 35, top + gHeight + 5, Color.BLACK.getRGB());
		
		Gui.drawRect(left + gWidth + 20, top,left + gWidth +30, top + 10, colorChoosen == -1 ? Chroma.color(chromaSpeed).getRGB() : colorChoosen);
		
		Gui.drawRect(left + gWidth + 20, top + 15,left + gWidth +30, top + 25, Chroma.color(chromaSpeed).getRGB());
		
		int c = 0;
		for(float j = 0; j < 1; j+= 1.f/gHeight) 
		{
			Gui.drawRect(left + gWidth + 5, top + c,left + gWidth +15, top + c + 1, Color.HSBtoRGB(j, 1, 1));
			c++;
		}
		
		Gui.drawRect(left, top, left + gWidth, top + gHeight, Color.HSBtoRGB(selectedColor, 1, 1));
		
		for(int i = 0;i < gWidth;i++) 
		{
			// White alpha falls from 255 at the left edge to 1 at the right, so saturation rises
			// left to right, as the drag handler reads it.
			Gui.drawRect(left + i, top, left + i + 1, top + gHeight, new Color(255,255,255,255-i).getRGB());
		}
		
		for(int i = 0;i < gHeight;i++) 
		{
			// Black alpha rises from 0 at the top towards 1 at the bottom, matching the brightness
			// 1 - patternY/150 that the drag handler computes.
			float d = (255f/gHeight) * i / 255f;
			Gui.drawRect(left, top + i, left + gWidth, top + i + 1, new Color(0,0,0,d).getRGB());
		}
	}
	
	public void mouseClickMove(int mouseX,int mouseY,int clickedMouseButton, long timeSinceLastClick) 
	{
		if(!enabled)
		{
			return;
		}
		int gWidth = 255;
		int left = x - gWidth/2;
		int gHeight = 150;
		int top = y - gHeight/2;
		
		if(mouseY > top && mouseY < top + gHeight) 
		{
			if(mouseX > left + gWidth + 5 && mouseX < left + gWidth + 15) 
			{
				// Color.HSBtoRGB keeps only the fractional part of the hue, so the 150 drops out:
				// dragging at top + 75 gives 150.5, which is hue 0.5.
				selectedColor = gHeight - ((top - mouseY) * 1f / gHeight);
			}
			
			if(mouseX > left && mouseX < left + gWidth) 
			{
				int patternX = mouseX - left;
				int patternY = mouseY - top;
				
				colorChoosen = Color.HSBtoRGB(selectedColor, (1.f / gWidth) * patternX, 1 - ((1.f/gHeight) * patternY));
			}
		}
	}
	
	public void mouseClick(int mouseX, int mouseY, int clickedMouseButton) 
	{
		if(!enabled)
		{
			return;
		}
		int gWidth = 255;
		int left = x - gWidth/2;
		int gHeight = 150;
		int top = y - gHeight/2;
		
		if(mouseY > top + 15 && mouseY < top + 25 && mouseX > left + gWidth + 20 && mouseX < left + gWidth + 30) 
		{
			colorChoosen = -1;
		}
	}
}
