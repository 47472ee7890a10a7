/*
 * Draws a square minimap whose side is 100 times the "MapSize" setting. Inside a dungeon it hands
 * drawing to DungeonMap when the "Map" setting is on. Otherwise, when currentArea contains
 * "dwarven" or "crystal" and the matching setting is on, it draws a bundled map texture, an
 * optional border in the "MapOvColor" colour, and a marker cut from the player's skin, placed from
 * the player's X and Z. render and renderMenu both call drawMap, so the position editor shows the
 * same picture.
 */
package me.Weltero.hyclient.module.impl;

import java.awt.Color;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.dungeons.DungeonMap;
import me.Weltero.hyclient.module.Module;
import me.Weltero.hyclient.module.Position;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;

import net.minecraft.client.gui.Gui;
import net.minecraft.client.renderer.GlStateManager;
import net.minecraft.util.ResourceLocation;
import net.minecraft.world.storage.MapData;

public class Map extends Module {
    MapData lastMapData = null;

    public Map() {
        super("Map", true);
    }

    @Override
    public int getWidth() {
        // For example, a MapSize of 1.5 gives 150 px; the cast truncates any fraction.
        return (int)(100*Settings.getSettings().getSetting("MapSize").getDouble());
    }

    @Override
    public int getHeight() {
        return (int)(100*Settings.getSettings().getSetting("MapSize").getDouble());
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
        if(Client.getClient().isInDungeon()) {
            if(Settings.getSettings().getSetting("Map").getBoolean()) DungeonMap.getMap().render(pos);
        } else {
            if(Client.getClient().currentArea.contains("dwarven") && Settings.getSettings().getSetting("DwarvenMap").getBoolean()) {
                if(Settings.getSettings().getSetting("MapOv").getBoolean()) {
                    Utils.drawBorder(pos.getX(), pos.getY(), pos.getX() + getWidth(), pos.getY() + getHeight(), new Color(Settings.getSettings().getSetting("MapOvColor").getInteger()));
                }
                // Resets the GL colour to white so the texture is not tinted by whatever colour
                // was set before.
                GlStateManager.color(1, 1, 1);
                Utils.drawTexture(pos.getX(), pos.getY(), getWidth(), getHeight(), new ResourceLocation("hyclient/dwarvenmap.png"));
                // Maps world X from -200..200 and Z from -130..270 across the map; posX 0 at size
                // 1 gives 200/400*100 = 50, so x = pos.x + 50 - 8.
                int x = (int)(pos.getX()+(200+ mc.thePlayer.posX)/400*getWidth())-8;
                int y = (int)(pos.getY()+(130+ mc.thePlayer.posZ)/400*getHeight())-8;
                // The 128-texel skin region is drawn at 128*scale px, which is 6.4 px at MapSize
                // 1.
                double scale = 0.05*Settings.getSettings().getSetting("MapSize").getDouble();
                // The push/pop pair keeps the scale and translate from affecting later rendering.
                GlStateManager.pushMatrix();
                mc.getTextureManager().bindTexture(mc.thePlayer.getLocationSkin());
                GlStateManager.scale(scale, scale, 0);
                // After scaling, translation units are scaled too, so dividing by scale puts the
                // marker at screen pixel (x, y).
                GlStateManager.translate(x/scale, y/scale, 0);
                // Draws the 128x128 region at (128,128) of the bound skin, with the texture's size
                // given as 1024x1024.
                Gui.drawModalRectWithCustomSizedTexture(0, 0, 128, 128, 128, 128, 1024, 1024);
                GlStateManager.popMatrix();
            }
            // This is checked separately from the dwarven branch, so an area name containing both
            // words would draw both maps.
            if(Client.getClient().currentArea.contains("crystal") && Settings.getSettings().getSetting("CrystalHollowsMap").getBoolean()) {
                if(Settings.getSettings().getSetting("MapOv").getBoolean()) {
                    Utils.drawBorder(pos.getX(), pos.getY(), pos.getX() + getWidth(), pos.getY() + getHeight(), new Color(Settings.getSettings().getSetting("MapOvColor").getInteger()));
                }
                GlStateManager.color(1, 1, 1);
                Utils.drawTexture(pos.getX(), pos.getY(), getWidth(), getHeight(), new ResourceLocation("hyclient/crystalmap.png"));
                // X and Z from 0..621 span the map; posX 310.5 at size 1 gives 50, and the -12-50
                // offset moves the marker 62 px left.
                int x = (int)(pos.getX()+ mc.thePlayer.posX/621*getWidth())-12-50;
                int y = (int)(pos.getY()+ mc.thePlayer.posZ/621*getHeight())-12-50;
                double scale = 0.05*Settings.getSettings().getSetting("MapSize").getDouble();
                GlStateManager.pushMatrix();
                mc.getTextureManager().bindTexture(mc.thePlayer.getLocationSkin());
                GlStateManager.scale(scale, scale, 0);
                GlStateManager.translate(x/scale, y/scale, 0);
                Gui.drawModalRectWithCustomSizedTexture(0, 0, 128, 128, 128, 128, 1024, 1024);
                GlStateManager.popMatrix();
            }
            lastMapData = null;
        }
    }
}
