package me.Weltero.hyclient.module.impl.solvers;

import java.awt.Color;

import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.Utils;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.MessageEvent;
import me.Weltero.hyclient.util.events.impl.RenderEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.util.BlockPos;

/**
 * Marks the block named by the arrows in the Puzzler NPC's chat line.
 */
public class Puzzler {

  private static BlockPos pos = null;

  @Event
  public void chat(MessageEvent e) {
    if (!Settings.getSettings().getSetting("PuzzlerSolver").getBoolean()) {
      return;
    }

    // Only the NPC's own line, colour codes included, triggers this. The prefix is stripped before
    // the arrows are read.
    if (e.getMessage().contains("§e[NPC] §dPuzzler§f: ")) {
      // Each message restarts from this fixed block, so moves never carry over between messages.
      pos = new BlockPos(181, 195, 135);
      String str = Minecraft.getMinecraft().fontRendererObj.getUnformatedString(
          e.getMessage().replace("§e[NPC] §dPuzzler§f: ", ""));
      // each arrow character moves the target block by one
      for (int i = 0; i < str.length(); i++) {
        char c = str.charAt(i);
        if (c == 9660) {
          pos = pos.add(0, 0, -1);
        }
        if (c == 9650) {
          pos = pos.add(0, 0, 1);
        }
        if (c == 9664) {
          pos = pos.add(1, 0, 0);
        }
        if (c == 9654) {
          pos = pos.add(-1, 0, 0);
        }
      }
    }
  }

  @Event
  public void renderEvent(RenderEvent e) {
    // Drawn only in the world pass. pos stays set until the next Puzzler message replaces it.
    if (e.getType() == RenderEvent.RenderType.WORLD) {
      if (pos != null) {
        if (Settings.getSettings().getSetting("PuzzlerSolver").getBoolean()) {
          Utils.renderBox(pos.getX(), pos.getY(), pos.getZ(), 1, 1, 1,
              new Color(Settings.getSettings().getSetting("PuzzlerSolverColor").getInteger()), 0.0);
        }
      }
    }
  }
}
