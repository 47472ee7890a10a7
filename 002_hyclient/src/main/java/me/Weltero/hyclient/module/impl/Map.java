/*
 * Draws a HUD map panel that is 100 pixels on each side times the MapSize setting. In a dungeon it
 * renders the map data from the player's hotbar slot index 8 and keeps the last valid map data in
 * lastMapData, so the map stays drawn while that slot holds no map. Outside a dungeon it draws a
 * fixed image for the dwarven or crystal area with a marker cut from the player's skin, then
 * clears the cached map. render and renderMenu share this drawing path.
 */
package me.Weltero.hyclient.module.impl;

import java.awt.Color;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.init.Items;
import net.minecraft.item.ItemStack;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.storage.MapData;

public class Map extends Module {

    /**
     * Kept across frames so a dungeon map stays visible between valid reads; set back to null on
     * every frame drawn outside a dungeon.
     */
    MapData lastMapData = null;

    public Map() {
        super("Map", true);
    }

    @Override
    public int getWidth() {
        // The cast truncates, so the default MapSize of 0.75 gives 75 pixels.
        return (int) (100 * Settings.getSettings().getSetting("MapSize").getDouble());
    }

    @Override
    public int getHeight() {
        return (int) (100 * Settings.getSettings().getSetting("MapSize").getDouble());
    }

    @Override
    public void render(Position pos) {
        drawMap(pos);
    }

    @Override
    public void renderMenu(Position pos) {
        drawMap(pos);
    }

    private void drawMap(Position pos) {
        // Index 8 is the last of the nine hotbar slots.
        ItemStack is = mc.thePlayer.inventory.getStackInSlot(8);

        if (Client.getClient().isInDungeon()) {
            MapData mr = Items.filled_map.getMapData(is, mc.theWorld);
            // Only a non-null result replaces the cache, so a frame without map data still draws
            // the previous map.
            if (mr != null) lastMapData = mr;
            if (lastMapData != null) {
                if (Settings.getSettings().getSetting("MapOv").getBoolean()) {
                    Utils.drawBorder(pos.getX(), pos.getY(), pos.getX() + getWidth(), pos.getY() + getHeight(), new Color(Settings.getSettings().getSetting("MapOvColor").getInteger()));
                }
                GlStateManager.pushMatrix();
                // Translate comes before scale so the scaling happens about the panel's corner,
                // not the screen origin.
                GlStateManager.translate(pos.getX(), pos.getY(), 0);
                double scale = Settings.getSettings().getSetting("MapSize").getDouble();
                GlStateManager.scale(scale, scale, 0);
                // Resets the colour tint so a colour left by earlier drawing does not tint the
                // map.
                GlStateManager.color(1,1,1);
                mc.entityRenderer.getMapItemRenderer().renderMap(lastMapData, false);
                GlStateManager.popMatrix();
            }
        } else {
            // This test and the crystal test are separate ifs, so an area name containing both
            // words draws both maps.
            if (Client.getClient().currentArea.contains("dwarven") && Settings.getSettings().getSetting("DwarvenMap").getBoolean()) {
                if (Settings.getSettings().getSetting("MapOv").getBoolean()) {
                    Utils.drawBorder(pos.getX(), pos.getY(), pos.getX() + getWidth(), pos.getY() + getHeight(), new Color(Settings.getSettings().getSetting("MapOvColor").getInteger()));
                }
                GlStateManager.color(1, 1, 1);
                Utils.drawTexture(pos.getX(), pos.getY(), getWidth(), getHeight(), new ResourceLocation("hyclient/dwarvenmap.png"));
                // Player X from -200 to 200 spans the panel width, and Z from -130 to 270 spans
                // its height. With width 75 and posX 0: 0.5 * 75 = 37.5, so x is pos.getX() + 37 -
                // 8.
                int x = (int) (pos.getX() + ((200 + mc.thePlayer.posX) / 400d) * getWidth()) - 8;
                int y = (int) (pos.getY() + ((130 + mc.thePlayer.posZ) / 400d) * getHeight()) - 8;
                double scale = 0.05 * Settings.getSettings().getSetting("MapSize").getDouble();
                GlStateManager.pushMatrix();
                mc.getTextureManager().bindTexture(mc.thePlayer.getLocationSkin());
                GlStateManager.scale(scale, scale, 0);
                // Dividing by scale undoes the earlier scale, so the marker's corner lands on
                // screen pixel x, y.
                GlStateManager.translate(x / scale, y / scale, 0);
                // Draws a 128-unit square taken from one eighth to one quarter of the skin on each
                // axis. At 0.05 * 0.75 scale it covers 4.8 pixels.
                Gui.drawModalRectWithCustomSizedTexture(0, 0, 128, 128, 128, 128, 1024, 1024);
                GlStateManager.popMatrix();
            }
            if(Client.getClient().currentArea.contains("crystal") && Settings.getSettings().getSetting("CrystalHollowsMap").getBoolean()) {
                if (Settings.getSettings().getSetting("MapOv").getBoolean()) {
                    Utils.drawBorder(pos.getX(), pos.getY(), pos.getX() + getWidth(), pos.getY() + getHeight(), new Color(Settings.getSettings().getSetting("MapOvColor").getInteger()));
                }
                GlStateManager.color(1, 1, 1);
                Utils.drawTexture(pos.getX(), pos.getY(), getWidth(), getHeight(), new ResourceLocation("hyclient/crystalmap.png"));
                // Coordinates 0 to 621 span the panel. At posX 310.5 the marker sits at half the
                // width, minus 62 pixels.
                int x = (int) (pos.getX() + ((mc.thePlayer.posX) / 621d) * getWidth()) - 12 - 50;
                int y = (int) (pos.getY() + ((mc.thePlayer.posZ) / 621d) * getHeight()) - 12 - 50;
                double scale = 0.05 * Settings.getSettings().getSetting("MapSize").getDouble();
                GlStateManager.pushMatrix();
                mc.getTextureManager().bindTexture(mc.thePlayer.getLocationSkin());
                GlStateManager.scale(scale, scale, 0);
                GlStateManager.translate(x / scale, y / scale, 0);
                Gui.drawModalRectWithCustomSizedTexture(0, 0, 128, 128, 128, 128, 1024, 1024);
                GlStateManager.popMatrix();
            }
            // Cleared here so a later dungeon does not show a stale map before a new one is read.
            lastMapData = null;
        }
    }

}
