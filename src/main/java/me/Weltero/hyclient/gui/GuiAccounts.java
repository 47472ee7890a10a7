/*
 * Shows the saved accounts as a list down the left edge, with two text fields and four buttons to
 * add and remove accounts and to cycle the login type. The screen reads and edits the JSON object
 * held by AccountManager. Its "accounts" array holds one object per account, and its "selected"
 * field is an index into that array. Clicking a row in the list selects that account and logs in
 * with it, and closing the screen saves the manager.
 */
package me.Weltero.hyclient.gui;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.awt.Color;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import me.Weltero.hyclient.gui.widgets.Button;
import me.Weltero.hyclient.util.AccountManager;
import me.Weltero.hyclient.util.AccountManager.AccountType;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.gui.GuiTextField;

public class GuiAccounts extends GuiScreen
{
	private JsonObject obj;
	private GuiTextField[] fields;
	/**
	 * Static, so the chosen type carries over when the screen is opened again.
	 */
	public static AccountType loginType = AccountType.MOJANG;
	
	@Override
	public void initGui() {
		super.initGui();
		
		obj = AccountManager.getManager().accounts;
		widgets.add(new Button("Add Account",null, width / 2 - 105, height / 2 + 35, 100, 20));
		
		widgets.add(new Button("Login type: §a" + loginType.name(),null, width / 2 + 5, height / 2 + 35, 100, 20));
		
		widgets.add(new Button("Back",null, width / 2 - 105, height / 2 + 60, 100, 20));
		
		widgets.add(new Button("Remove Account",null, width / 2 + 5, height / 2 + 60, 100, 20));
		
		fields = new GuiTextField[] {
				new GuiTextField(0, mc.fontRendererObj, width / 2 - 50, height / 2 - 30, 100, 20),
				new GuiTextField(0, mc.fontRendererObj, width / 2 - 50, height / 2 + 5, 100, 20)
		};
		// The second field holds the password or token, so its length limit is raised to 2048
		// characters.
		fields[1].setMaxStringLength(2048);
	}
	
	@Override
	public void drawScreen(int mouseX, int mouseY, float partialTicks) 
	{
		drawDefaultBackground();
		fields[0].drawTextBox();
		fields[1].drawTextBox();
		
		AtomicInteger ii = new AtomicInteger(0);
		if(obj.has("accounts"))
		{
			// Each account takes a 40 pixel row, so account i spans y from 40*i to 40*i + 40. The
			// AtomicInteger serves as a counter that the lambda can change.
			obj.get("accounts").getAsJsonArray().forEach(js -> 
			{
				JsonObject j = js.getAsJsonObject();
				int i = ii.get();
				
				if(obj.get("selected").getAsInt() == i) 
					Utils.drawBorder(0, i * 40, 150, (i + 1) * 40, Color.WHITE);
				
				mc.fontRendererObj.drawString("Account #" + i, 5, i * 40, -1);
				// Token accounts store a nickname in val1, and other types store an email.
				mc.fontRendererObj.drawString((!j.get("type").getAsString().equals(AccountType.TOKEN.getName()) ? 
						"Email:" : "Nick:") + j.get("val1").getAsString(), 5, 10 + i * 40, -1);
				mc.fontRendererObj.drawString("Selected: §" + (obj.get("selected").getAsInt() ==
						i ? "aYes" : "cNo"), 5, 20 + i * 40, -1);
				mc.fontRendererObj.drawString("Account type: §a" + j.get("type").getAsString().toUpperCase(), 5, 30 + i * 40, -1);
				ii.addAndGet(1);
			});
		}
		String nameLabel = loginType == AccountType.MOJANG || loginType == AccountType.MICROSOFT ? "Email:" : "Username:";
		String secretLabel = loginType == AccountType.MOJANG || loginType == AccountType.MICROSOFT ? "Password:" : "Token:";
		mc.fontRendererObj.drawString(nameLabel, width / 2 - 50, height / 2 - 40, -1);
		mc.fontRendererObj.drawString(secretLabel, width / 2 - 50, height / 2 - 5, -1);
		super.drawScreen(mouseX, mouseY, partialTicks);
	}

	@Override
	protected void mouseClicked(int mouseX, int mouseY, int mouseButton) throws IOException 
	{
		fields[0].mouseClicked(mouseX, mouseY, mouseButton);
		fields[1].mouseClicked(mouseX, mouseY, mouseButton);
		AtomicInteger i = new AtomicInteger(0);
		if(obj.has("accounts"))
		{
			obj.get("accounts").getAsJsonArray().forEach(js -> 
			{
				// Uses the same 150 by 40 rows as drawScreen, so a click at y = 85 falls in row 2.
				if(mouseX > 0 && mouseX < 150 && mouseY > 40 * i.get() && mouseY < 40 + 40 * i.get()) 
				{
					AccountManager.getManager().setSelected(i.get());
					AccountManager.getManager().login();
				}
				i.addAndGet(1);
			});
		}
		
		super.mouseClicked(mouseX, mouseY, mouseButton);
	}
	
	@Override
	protected void keyTyped(char typedChar, int keyCode) throws IOException 
	{
		fields[0].textboxKeyTyped(typedChar, keyCode);
		fields[1].textboxKeyTyped(typedChar, keyCode);
		super.keyTyped(typedChar, keyCode);
	}
	
	@Override
	public void widgetClicked(Widget w, int x, int y) throws Exception 
	{
		// Buttons are told apart by their text, so these checks depend on the labels set in
		// initGui.
		if(w.getText().contains("Add Account")) 
		{
			AccountManager.getManager().addAccount(fields[0].getText(), fields[1].getText(), loginType);
			fields[0].setText("");
			fields[1].setText("");
			obj = AccountManager.getManager().accounts;
		}
		
		if(w.getText().contains("Login type")) 
		{
			// The label ends with the type's enum name, so each click cycles TOKEN to MOJANG to
			// MICROSOFT and back to TOKEN. The label text is rewritten to match.
			if(w.getText().endsWith("TOKEN")) 
			{
				loginType = AccountType.MOJANG;
				w.setText(w.getText().replace("TOKEN", "MOJANG"));
			} else if(w.getText().endsWith("MOJANG")) 
			{
				loginType = AccountType.MICROSOFT;
				w.setText(w.getText().replace("MOJANG", "MICROSOFT"));
			} else
			{
				loginType = AccountType.TOKEN;
				w.setText(w.getText().replace("MICROSOFT", "TOKEN"));
			}
		}
		
		if(w.getText().contains("Back")) 
		{
			mc.displayGuiScreen(null);
		}
		
		if(w.getText().contains("Remove Account"))
		{
			AtomicInteger i = new AtomicInteger(0);
			// Builds a new array holding every account except the one at the selected index.
			JsonArray newAccounts = new JsonArray();
			obj.get("accounts").getAsJsonArray().forEach(js -> 
			{
				JsonObject j = js.getAsJsonObject();
				if(obj.get("selected").getAsInt() != i.get()) 
				{
					newAccounts.add(j);
				}
				i.addAndGet(1);
			});
			obj.remove("accounts");
			obj.add("accounts", newAccounts);
			AccountManager.getManager().accounts = obj;
			// The index would now name another account or none, so nothing stays selected.
			AccountManager.getManager().setSelected(-1);
		}
	}
	
	@Override
	public void onGuiClosed()
	{
		AccountManager.getManager().save();
		super.onGuiClosed();
	}
}
