/*
 * Draws a HUD map from the map item in hotbar slot 8, rotated against the player's yaw and clipped
 * to a square box. It then overlays the skin faces of players whose names start with §a. render
 * sets the box size and transforms that renderMap relies on, so renderMap is called only from
 * inside render. One shared instance is used, and updateEntity keeps a player list with one entry
 * per UUID.
 */
package me.Weltero.hyclient.dungeons;

import java.awt.Color;
import java.util.ArrayList;

import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.SettingChangeEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.AbstractClientPlayer;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.MathHelper;
import net.minecraft.world.storage.MapData;

import org.lwjgl.opengl.GL11;

public class DungeonMap {
    private static DungeonMap i = new DungeonMap();

    public static DungeonMap getMap() {
        return i;
    }

    private class RoomPos {
        public int x = 0;
        public int y = 0;

        public RoomPos(int x, int y) {
            this.x = x;
            this.y = y;
        }
    }

    private class Room {
        public RoomPos pos;
    }

    public ArrayList<Room> rooms = new ArrayList<Room>();
    /**
     * Holds one entry per UUID; updateEntity replaces an older object for the same player and
     * moves it to the end.
     */
    public ArrayList<AbstractClientPlayer> players = new ArrayList<AbstractClientPlayer>();

    /**
     * Set to 100 by each render call; renderMap sizes the map and places players against these.
     */
    public int width = 0;
    public int height = 0;

    MapData lastMapData = null;

    public void render(Position pos) {
        Minecraft mc = Minecraft.getMinecraft();

        width = 100;
        height = 100;

        GlStateManager.pushMatrix();
        double scale = Settings.getSettings().getSetting("MapSize").getDouble();

        // Translating by pos/scale after scaling puts the box at pos in screen pixels: pos (50,
        // 20) at scale 2 translates by (25, 10).
        GlStateManager.scale(scale, scale, 0);
        GlStateManager.translate(pos.getX() / scale, pos.getY() / scale, 0);
        GlStateManager.color(1, 1, 1);

        if (Settings.getSettings().getSetting("MapOv").getBoolean()) {
            Utils.drawBorder(0, 0, width, height, new Color(Settings.getSettings().getSetting("MapOvColor").getInteger()));
            GlStateManager.color(1, 1, 1);
        }

        // The map is read from hotbar slot 8. The last non-null map data is kept, so the map stays
        // drawn when that slot is empty or no longer gives map data.
        ItemStack is = mc.thePlayer.inventory.getStackInSlot(8);
        MapData mr = is == null ? null : Items.filled_map.getMapData(is, mc.theWorld);

        if (mr != null) lastMapData = mr;

        if (lastMapData != null) {
            GlStateManager.pushMatrix();

            // Rotation is about the box centre (50, 50), turning the map opposite to the player's
            // wrapped yaw.
            GlStateManager.translate(width / 2, height / 2, 0);
            GlStateManager.rotate(-MathHelper.wrapAngleTo180_float(mc.thePlayer.rotationYaw), 0, 0, 1);
            GlStateManager.translate(-width / 2, -height / 2, 0);
            GL11.glEnable(GL11.GL_SCISSOR_TEST);
            // The scissor gets the box's screen corners, pos to pos plus width times scale, so at
            // scale 2 the box spans 200 pixels.
            Utils.scissorHelper(pos.getX(), pos.getY(), (int) (pos.getX() + width * scale), (int) (pos.getY() + height * scale));
            renderMap();
            GL11.glDisable(GL11.GL_SCISSOR_TEST);

            GlStateManager.popMatrix();
        }

        GlStateManager.popMatrix();
    }

    private void renderMap() {
        Minecraft mc = Minecraft.getMinecraft();

        GlStateManager.pushMatrix();
        // The vanilla map renderer draws 128 units across, and 0.78125 times 128 is 100, the box
        // size.
        GlStateManager.scale(0.78125, 0.78125, 0);
        mc.entityRenderer.getMapItemRenderer().renderMap(lastMapData, true);
        GlStateManager.popMatrix();

        for (EntityPlayer p : mc.theWorld.playerEntities) {
            if (!(p instanceof AbstractClientPlayer)) continue;
            if (!p.getDisplayName().getFormattedText().startsWith("§a")) continue;

            // World X and Z are divided by 195 and scaled to the box, so posX 97.5 maps to 50, the
            // middle.
            int x = (int) ((p.posX / 195) * width);
            int y = (int) ((p.posZ / 195) * height);

            GlStateManager.pushMatrix();
            GlStateManager.translate(x, y, 0);
            // Each icon is rotated by its player's yaw about its own position.
            GlStateManager.rotate(p.rotationYaw, 0, 0, 1);
            GlStateManager.translate(-x, -y, 0);

            mc.getTextureManager().bindTexture(((AbstractClientPlayer) p).getLocationSkin());
            GL11.glEnable(GL11.GL_BLEND);
            // Draws the 8x8 face area at (8, 8) of a 64x64 skin, centred on the player's point by
            // the -4 offset.
            Gui.drawModalRectWithCustomSizedTexture(x - 4, y - 4, 8, 8, 8, 8, 64, 64);
            GL11.glDisable(GL11.GL_BLEND);
            GlStateManager.popMatrix();
        }
    }

    public void updateEntity(AbstractClientPlayer e) {
        if (players.stream().noneMatch(en -> en.getUniqueID().equals(e.getUniqueID()))) players.add(e);
        else {
            players.removeIf(en -> en.getUniqueID().equals(e.getUniqueID()));
            players.add(e);
        }
    }

    @Event
    public void changeSetting(SettingChangeEvent e) {

    }
}
