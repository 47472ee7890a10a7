/*
 * Static helpers in three groups: reading text and JSON (lists, files, URLs and the sidebar
 * scoreboard), extracting part of a zip archive, and drawing on screen or in the world through
 * Gui, GL11 and GlStateManager. The sidebar methods build on each other: getScoreboardScores
 * returns the scores in display order, and both getScoreboardLines and arrayContains format each
 * score with the same scoreLine. The world-drawing methods share translateToWorld, so they must
 * run during world rendering while a player exists.
 */
package me.Weltero.hyclient.util;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiScreen;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.client.renderer.RenderGlobal;
import net.minecraft.scoreboard.Score;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.ScorePlayerTeam;
import net.minecraft.util.AxisAlignedBB;
import net.minecraft.util.ResourceLocation;

import org.apache.commons.io.FileUtils;
import org.lwjgl.opengl.GL11;

public class Utils {

	/**
	 * True when one of the strings, or one of the sidebar scores read as the sidebar shows its
	 * line, contains the text.
	 */
	public static boolean arrayContains(List<?> list, String text) {
		for(Object o : list) {
			// Any other element goes through String.valueOf, so a null element is searched as the
			// text "null".
			String line = o instanceof Score ? scoreLine((Score) o) : String.valueOf(o);
			if(line.contains(text)) return true;
		}
		return false;
	}
	
	/**
	 * The first string that starts with the text, or null when there is none.
	 */
	public static String getItemStartingWith(List<String> list, String text) {
		for(String s : list) {
			// The order of the list decides which match is returned.
			if(s.startsWith(text)) return s;
		}
		return null;
	}
	
	/**
	 * Null when the file is missing or empty.
	 */
	public static JsonObject getJsonFromFile(File file) {
		// The early check lets an empty file return null without trying to parse it. A syntax
		// error, or a top-level value that is not an object, lands in the catch and also returns
		// null.
		if(!file.exists() || file.length() == 0) return null;
		try(Reader r = new FileReader(file)) {
			return JsonParser.parseReader(r).getAsJsonObject();
		} catch(Exception e) {
			e.printStackTrace();
			return null;
		}
	}
	
	/**
	 * The sidebar objective's scores, top line first.
	 */
	public static List<Score> getScoreboardScores() {
		Minecraft mc = Minecraft.getMinecraft();
		// With no world, or no sidebar objective, the result is an empty list rather than null.
		ScoreObjective sb = mc.theWorld == null ? null : mc.theWorld.getScoreboard().getObjectiveInDisplaySlot(1);
		if(sb == null) return new ArrayList<>();
		// The scores are copied into a new list before reversing, and the reversal puts them in
		// the order the sidebar shows from the top.
		List<Score> scores = new ArrayList<>(sb.getScoreboard().getSortedScores(sb));
		Collections.reverse(scores);
		return scores;
	}
	
	/**
	 * The sidebar's lines, top first, each with its team's prefix and suffix.
	 */
	public static ArrayList<String> getScoreboardLines() {
		ArrayList<String> lines = new ArrayList<>();
		for(Score s : getScoreboardScores()) lines.add(scoreLine(s));
		return lines;
	}
	
	private static String scoreLine(Score s) {
		return ScorePlayerTeam.formatPlayerName(s.getScoreScoreboard().getPlayersTeam(s.getPlayerName()), s.getPlayerName());
	}
	
	/**
	 * The body of the answer, or an empty string when the request fails.
	 */
	public static String readURL(String url) {
		try {
			// Every exception is swallowed, so a caller cannot tell a failed request from an empty
			// body.
			return WebDataReader.request(url);
		} catch(Exception e) {
			return "";
		}
	}
	
	public static double round(double value, int places) {
		// BigDecimal.valueOf starts from the double's decimal text, so round(2.675, 2) gives 2.68.
		// HALF_UP rounds away from zero, so round(-2.5, 0) gives -3.0.
		return BigDecimal.valueOf(value).setScale(places, RoundingMode.HALF_UP).doubleValue();
	}
	
	/**
	 * Extracts only the named top-level folders of the archive's first folder into dest, with that
	 * first folder dropped: "repo-master/items/a.json" becomes "dest/items/a.json".
	 */
	public static void unzipIgnoreFirstFolder(String zip, String dest, String... folders) throws Exception {
		try(ZipInputStream in = new ZipInputStream(new FileInputStream(zip))) {
			ZipEntry entry;
			while((entry = in.getNextEntry()) != null) {
				String name = entry.getName();
				// Entries at the root of the archive have no folder and are skipped.
				if(!name.contains("/")) continue;
				name = name.substring(name.indexOf('/') + 1);
				// The entry for the first folder itself becomes empty here and is skipped.
				// Otherwise only the first remaining segment is matched, so
				// "repo-master/constants/x.json" is skipped when folders holds only "items".
				if(name.isEmpty() || !Arrays.asList(folders).contains(name.split("/")[0])) continue;
				File out = new File(dest, name);
				// An entry whose resolved path does not begin with dest's canonical path is not
				// written.
				if(!out.getCanonicalPath().startsWith(new File(dest).getCanonicalPath())) continue;
				// The copy reads from the shared stream, which ends at the end of the current
				// entry, so the loop then moves on to the next entry.
				if(entry.isDirectory()) out.mkdirs();
				else FileUtils.copyToFile(in, out);
			}
		}
	}
	
	public static void rect(int x, int y, int width, int height, Color c) {
		// Gui.drawRect takes corners, so width and height are turned into the right and bottom
		// edges.
		Gui.drawRect(x, y, x + width, y + height, c.getRGB());
	}
	
	public static void drawBorder(int left, int top, int right, int bottom, Color c) {
		// Four one-pixel strips lying inside the given edges (top, bottom, left, right); left and
		// top are inclusive, right and bottom exclusive.
		Gui.drawRect(left, top, right, top + 1, c.getRGB());
		Gui.drawRect(left, bottom - 1, right, bottom, c.getRGB());
		Gui.drawRect(left, top, left + 1, bottom, c.getRGB());
		Gui.drawRect(right - 1, top, right, bottom, c.getRGB());
	}
	
	/**
	 * A rectangle whose corners are cut by the radius: a middle band plus the top and bottom bands
	 * inset by the radius.
	 */
	public static void drawRoundedRect(int x, int y, int width, int height, int radius, Color c) {
		// Clamped to half the smaller side so the bands never turn inside out. For width 10,
		// height 6 and radius 5, the radius becomes 3, the middle band has zero height, and the
		// top and bottom bands cover the rest apart from 3 by 3 square corners.
		radius = Math.min(radius, Math.min(width, height) / 2);
		Gui.drawRect(x, y + radius, x + width, y + height - radius, c.getRGB());
		Gui.drawRect(x + radius, y, x + width - radius, y + radius, c.getRGB());
		Gui.drawRect(x + radius, y + height - radius, x + width - radius, y + height, c.getRGB());
	}
	
	public static void drawFrameBG(int x, int y, int width, int height) {
		rect(x, y, width, height, new Color(0, 0, 0, 150));
		// The border sits one pixel outside the filled area on every side.
		drawBorder(x - 1, y - 1, x + width + 1, y + height + 1, Color.DARK_GRAY);
	}
	
	public static void drawTexture(int x, int y, int width, int height, ResourceLocation texture) {
		Minecraft.getMinecraft().getTextureManager().bindTexture(texture);
		// The texture size equals the drawn size, so the whole image maps one to one onto the
		// rectangle.
		Gui.drawModalRectWithCustomSizedTexture(x, y, 0, 0, width, height, width, height);
	}
	
	/**
	 * Marks a slot of the chest screen, at the slot's position inside the screen. size counts the
	 * container's slots, the player's 36 included; callers passing the chest's size alone move the
	 * slot up by 36.
	 */
	public static void drawOnSlot(int size, int x, int y, int color) {
		int left = (GuiScreen.width - 176) / 2;
		// The screen's height grows by 18 for each row of the container beyond the player's 36
		// slots. Size 63 gives 3 rows and a height of 168, so on a screen 240 high top is 36. A
		// size that is not a multiple of 9 is rounded down by integer division.
		int top = (GuiScreen.height - (114 + (size - 36) / 9 * 18)) / 2;
		Gui.drawRect(left + x, top + y, left + x + 16, top + y + 16, color);
	}
	
	/**
	 * Sets the scissor box from screen coordinates (top-left origin, scaled) to GL's window
	 * coordinates (bottom-left origin).
	 */
	public static void scissorHelper(int x1, int y1, int x2, int y2) {
		Minecraft mc = Minecraft.getMinecraft();
		// Display pixels per GUI unit, at least 1; the inner max avoids a division by zero. A
		// 1920-pixel display with a GUI width of 480 gives 4.
		int scale = Math.max(1, mc.displayWidth / Math.max(1, GuiScreen.width));
		// GL counts y from the bottom, so the lower edge y2 sets the box's origin: with display
		// height 1080, scale 4 and y2 50, the box starts at 880.
		GL11.glScissor(x1 * scale, mc.displayHeight - y2 * scale, (x2 - x1) * scale, (y2 - y1) * scale);
	}
	
	/**
	 * A label at a world position, facing the viewer, in the world pass.
	 */
	public static void drawString(String text, double x, double y, double z, float partialTicks) {
		Minecraft mc = Minecraft.getMinecraft();
		// The push and pop keep the translation and rotation out of later drawing.
		GlStateManager.pushMatrix();
		translateToWorld(x, y, z, partialTicks);
		// Subtracting half the text width centres the text on the point; -1 is opaque white as an
		// ARGB int.
		mc.fontRendererObj.drawString(text, -mc.fontRendererObj.getStringWidth(text) / 2, 0, -1);
		GlStateManager.popMatrix();
	}
	
	public static void drawTextureWorld(ResourceLocation texture, int width, int height, double x, double y, double z, float partialTicks) {
		GlStateManager.pushMatrix();
		translateToWorld(x, y, z, partialTicks);
		// Offsetting by half the size centres the texture on the point.
		drawTexture(-width / 2, -height / 2, width, height, texture);
		GlStateManager.popMatrix();
	}
	
	private static void translateToWorld(double x, double y, double z, float partialTicks) {
		Minecraft mc = Minecraft.getMinecraft();
		// The viewer's position is blended between the last tick and now by partialTicks:
		// lastTickPosX 10, posX 11 and partialTicks 0.25 give 10.25.
		double vx = mc.thePlayer.lastTickPosX + (mc.thePlayer.posX - mc.thePlayer.lastTickPosX) * partialTicks;
		double vy = mc.thePlayer.lastTickPosY + (mc.thePlayer.posY - mc.thePlayer.lastTickPosY) * partialTicks;
		double vz = mc.thePlayer.lastTickPosZ + (mc.thePlayer.posZ - mc.thePlayer.lastTickPosZ) * partialTicks;
		GlStateManager.translate(x - vx, y - vy, z - vz);
		// Only yaw is undone, so the label turns about the vertical axis and does not tilt with
		// pitch.
		GlStateManager.rotate(-mc.thePlayer.rotationYaw, 0, 1, 0);
	}
	
	/**
	 * An outlined box in the world pass, grown by expand on every side.
	 */
	public static void renderBox(double x, double y, double z, double width, double height, double depth, Color c, double expand) {
		// The box runs from the corner to the corner plus the size, grown by expand in each
		// direction. With expand 0.1, a 1 by 2 by 1 box at the origin spans -0.1 to 1.1, 2.1 and
		// 1.1. Colour channels are passed as values from 0 to 255.
		RenderGlobal.drawOutlinedBoundingBox(new AxisAlignedBB(x - expand, y - expand, z - expand, x + width + expand, y + height + expand, z + depth + expand), c.getRed(), c.getGreen(), c.getBlue(), c.getAlpha());
	}
}
