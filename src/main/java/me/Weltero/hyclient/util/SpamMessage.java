/*
 * A chat-style message that adds itself to the client's message list when created. draw slides it
 * in from the right during its first second. It then holds for renderTime ms and slides right
 * again over one more second, on a translucent black box.
 */
package me.Weltero.hyclient.util;

import java.awt.Color;

import me.Weltero.hyclient.Client;

import net.minecraft.client.gui.FontRenderer;
import net.minecraft.client.gui.Gui;

public class SpamMessage {
	
	String msg;
	long sent;
	
	public SpamMessage(String msg) {
		this.msg = msg;
		this.sent = System.currentTimeMillis();
		Client.getClient().messages.add(this);
	}
	
	public String getMsg() {
		return msg;
	}
	
	public long getTimeSent() {
		return sent;
	}
	
	public void draw(int x, int y, long renderTime, FontRenderer f) {
		int adding = 0;
		int strW = f.getStringWidth(getMsg());
		long diff = System.currentTimeMillis() - getTimeSent();
		if(diff < 1000){
			 // Example with strW 100 and diff 500: easeInOut gives 50, so the text sits 50px right
			 // of x.
			 adding = strW - (Math.min(strW, Animations.easeInOut(diff, 0, strW, 1000)));
        }
		if(diff > (1000 + renderTime)){
        	adding = Math.min(strW, Animations.easeInOut(diff - renderTime - 1000, 0, strW, 1000));
		}
		
		Gui.drawRect(x + adding, y, x+adding+f.getStringWidth(getMsg()), y + 10, new Color(0, 0, 0, 150).getRGB());
		f.drawString(getMsg(), x + adding, y, -1, true);
	}
}
