package me.Weltero.hyclient.module.impl.solvers;

import com.google.common.base.Predicates;

import java.util.List;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.PlayerChangeWorldEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.entity.Entity;
import net.minecraft.entity.item.EntityArmorStand;
import net.minecraft.entity.monster.EntityBlaze;
import net.minecraft.init.Blocks;
import net.minecraft.tileentity.TileEntity;
import net.minecraft.tileentity.TileEntityChest;
import net.minecraft.util.BlockPos;
import net.minecraft.util.EntitySelectors;

/**
 * Picks the blaze to target in the dungeon blaze puzzle and keeps it in static fields, so every
 * caller shares one cached result.
 */
public class HigherLower {

  public static int blazeType = 0;
  public static Entity blaze = null;
  static Minecraft mc = Minecraft.getMinecraft();

  public static boolean finished = true;

  /**
   * A world change drops the cached target and direction, and clears finished so the next call
   * scans again.
   */
  @Event
  public void changeWorld(PlayerChangeWorldEvent e) {
    blaze = null;
    blazeType = 0;
    finished = false;
  }

  /**
   * Returns the cached blaze while it is alive. Otherwise it scans for a new one. Returns null
   * when the setting is off or no direction can be found.
   */
  public static Entity getBlaze() {
    if (!Settings.getSettings().getSetting("BlazeSolver").getBoolean()) {
      return null;
    }

    List<EntityBlaze> blazes = Minecraft.getMinecraft().theWorld
        .getEntities(EntityBlaze.class, Predicates.and(EntitySelectors.selectAnything));

    if (blazes.size() > 0) {
      finished = false;
    }

    if (!Client.getClient().isInDungeon() || (blaze != null && !blaze.isDead) || finished) {
      return blaze;
    }

    // Fewer blazes left raise the expected chest height. For example, 10 blazes give 0, so the
    // chest is expected at y 70; 7 blazes give 15, so y 85.
    int ytype = 5 * (10 - blazes.size());

    // blazeType is 1 when the highest-health label is wanted and -1 for the lowest. 0 means not
    // yet decided.
    if (blazeType == 0) {
      for (TileEntity te : mc.theWorld.loadedTileEntityList) {
        BlockPos pos = te.getPos();
        if (te instanceof TileEntityChest) {
          if (mc.theWorld.getBlockState(pos.add(0, 1, 0)).getBlock() == Blocks.iron_bars) {
            int y = 70 + ytype;
            if (pos.getY() == y) {
              blazeType = -1;
            } else {
              blazeType = 1;
            }
          }
        }
      }
    }

    if (blazeType == 0) {
      return null;
    }

    // Because of the l == null checks below, the first matching label always wins whatever this
    // seed is.
    int lhp = blazeType == 1 ? 0 : 10000;
    Entity l = null;

    for (EntityArmorStand e : Minecraft.getMinecraft().theWorld
        .getEntities(EntityArmorStand.class, Predicates.and(EntitySelectors.selectAnything))) {
      if (e.getDisplayName().getUnformattedText().contains("Blaze")
          && e.getDisplayName().getUnformattedText().contains("/")) {
        // The health is the number after the slash, with the heart sign and the thousands
        // separators removed.
        int hp = Integer.parseInt(
            mc.fontRendererObj.getUnformatedString(e.getDisplayName().getUnformattedText())
                .replace("❤", "").replace(",", "").split("/")[1]);
        if (blazeType == 1) {
          if (l == null || hp > lhp) {
            lhp = hp;
            l = e;
          }
        } else {
          if (l == null || hp < lhp) {
            lhp = hp;
            l = e;
          }
        }
      }
    }

    // A blaze counts only if it is within 2 blocks of the chosen label and below it.
    if (l != null) {
      for (EntityBlaze e : blazes) {
        if (l.getDistanceToEntity(e) <= 2) {
          if (l.posY > e.posY) {
            if (e instanceof EntityBlaze) {
              blaze = e;
            }
          }
        }
      }
    }

    // No label and no live blaze means the puzzle is over. finished stops rescans until a blaze
    // exists again or the world changes.
    if (l == null && (blaze == null || blaze.isDead)) {
      if (Client.getClient().isInDungeon()) {
        finished = true;
        blaze = null;
        blazeType = 0;
      }
    }

    return blaze;
  }
}
