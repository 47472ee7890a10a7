/*
 * Lets the user drag module overlays around the screen, with buttons to open a shop page and the
 * options screen. A press inside a module's box stores that module in curr, along with the
 * cursor's offset inside it. Each drag moves the module so that this offset stays fixed, and
 * release drops it and saves all module positions.
 */
package me.Weltero.hyclient.gui;

import java.awt.Color;
import java.awt.Desktop;
import java.io.IOException;
import java.net.URI;

import me.Weltero.hyclient.gui.widgets.Button;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.ModuleManager;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;

public class GuiModPositions extends GuiScreen 
{
	Module curr = null;
	/**
	 * Cursor offset from the grabbed module's top-left corner, so the module does not jump to put
	 * its corner under the cursor.
	 */
	int w;
	int h;
	
	@Override
	public void initGui() 
	{
		super.initGui();
		widgets.add(new Button("Shop", null, width / 2 - 50, height / 2 + 5, 40, 19));
		widgets.add(new Button("Options", null, width / 2 + 10, height / 2 + 5, 40, 19));
	}
	
	@Override
	protected void mouseClickMove(int mouseX, int mouseY, int clickedMouseButton, long timeSinceLastClick) {
		if(curr != null)
		{
			curr.getPos().setX(mouseX - w);
			curr.getPos().setY(mouseY - h);
		}
		super.mouseClickMove(mouseX, mouseY, clickedMouseButton, timeSinceLastClick);
	}
	
	@Override
	protected void mouseReleased(int mouseX, int mouseY, int state) {
		if(curr != null) 
			curr = null;
		try 
		{
			// Saves on every release, whether or not a module was dragged.
			ModuleManager.getModuleManager().save();
		} catch (Exception e) 
		{
			e.printStackTrace();
		}
		super.mouseReleased(mouseX, mouseY, state);
	}
	
	@Override
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException 
	{
		for(Module m : ModuleManager.getModuleManager().modules) 
		{
			// Where boxes overlap, the later module in the list wins, since the loop keeps
			// overwriting curr.
			if(m.getPos().getX() < mouseX && m.getPos().getX() + m.getWidth() > mouseX && m.getPos().getY() < mouseY && m.getPos().getY() + m.getHeight() > mouseY) 
			{
				curr = m;
				w = mouseX - m.getPos().getX();
				h = mouseY - m.getPos().getY();
			}
		}
		super.mouseClicked(mouseX, mouseY, mouseButton);
	}
	
	@Override
	public void widgetClicked(Widget w, int x, int y) throws Exception 
	{
		super.widgetClicked(w, x, y);
		if(w.getText().equals("Shop")) 
		{
			Desktop.getDesktop().browse(new URI("https://store.example/shop"));
		}
		if(w.getText().equals("Options")) 
		{
			mc.displayGuiScreen(new GuiOptions());
		}
	}
	
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) 
	{
		drawRect(0, 0, width, height, new Color(0,0,0,150).getRGB());
		for(Module m : ModuleManager.getModuleManager().modules) 
		{
			if(m == curr)
				drawRect(m.getPos().getX(), m.getPos().getY(), m.getPos().getX() + m.getWidth(), m.getPos().getY() + m.getHeight(), 
						new Color(0, 0, 0, 150).getRGB());
			
			m.renderMenu(m.getPos());
		}
		
		// Resets the tint to white so the logo texture is drawn in its own colors.
		GlStateManager.color(1, 1, 1);
		
		Utils.drawTexture(width / 2 - 32, height / 2 - 32 - 32, 64, 64, new ResourceLocation("hyclient/logo.png"));
		super.drawScreen(mouseX, mouseY, partialTicks);
	}
}
