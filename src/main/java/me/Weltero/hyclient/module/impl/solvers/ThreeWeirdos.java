package me.Weltero.hyclient.module.impl.solvers;

import com.google.common.collect.Lists;

import java.util.ArrayList;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.MessageEvent;

import net.minecraft.client.Minecraft;

/**
 * Rewrites the three weirdos' chat lines to say whether each speaker holds the reward.
 */
public class ThreeWeirdos {

  @Event
  public static void weirdosTick(MessageEvent e) {
    if (!Settings.getSettings().getSetting("WeirdosSolver").getBoolean()) {
      return;
    }

    if (!Client.getClient().isInDungeon()) {
      return;
    }

    String lastMsg = Minecraft.getMinecraft().fontRendererObj.getUnformatedString(e.getMessage());

    if ((!lastMsg.startsWith("[NPC]")) || (!lastMsg.contains(": "))) {
      return;
    }

    // The speaker is whatever comes before the first ": ", with "[NPC] " removed.
    String npcName = lastMsg.split(": ")[0].replace("[NPC] ", "");
    ArrayList<String> correctSolves = Lists.newArrayList("both of them are telling the truth. also",
        "at least one of them is lying, and the reward is not in",
        "my chest doesn't have the reward. we are all telling the truth",
        "my chest has the reward and i'm telling the truth!", "the reward is not in my chest!",
        "the reward isn't in any of our chests.");

    // Lines from Mort are left unchanged.
    if (npcName.contains("Mort")) {
      return;
    }

    // Any line containing a listed phrase, checked in lowercase, marks the speaker as holding the
    // reward. Every other NPC line is marked as not.
    for (String s : correctSolves) {
      if (lastMsg.toLowerCase().contains(s)) {
        e.setText("§aI have the reward!");
        return;
      }
    }
    e.setText("§cI don't have the reward!");
  }
}
