package me.Weltero.hyclient.module.impl.solvers;

import java.util.HashMap;

import me.Weltero.hyclient.Client;
import me.Weltero.hyclient.settings.Settings;
import me.Weltero.hyclient.util.events.Event;
import me.Weltero.hyclient.util.events.impl.MessageEvent;

/**
 * Tags the chat line that contains the correct answer to a dungeon trivia question.
 */
public class Trivia {

  /**
   * Maps question text to its accepted answers. Where several answers are listed, any one of them
   * counts.
   */
  private static HashMap<String, String[]> trivia = new HashMap<String, String[]>();
  private static String triviaQuestion = "";
  private static boolean nextTrivia = false;
  private static String[] triviaAnswers = new String[0];

  static {
    trivia.put("What is the status of The Watcher?", new String[]{"Stalker"});
    trivia.put("What is the status of Bonzo?", new String[]{"New Necromancer"});
    trivia.put("What is the status of Scarf?", new String[]{"Apprentice Necromancer"});
    trivia.put("What is the status of The Professor?", new String[]{"Professor"});
    trivia.put("What is the status of Thorn?", new String[]{"Shaman Necromancer"});
    trivia.put("What is the status of Livid?", new String[]{"Master Necromancer"});
    trivia.put("What is the status of Sadan?", new String[]{"Necromancer Lord"});
    trivia.put("What is the status of Maxor?", new String[]{"Young Wither"});
    trivia.put("What is the status of Goldor?", new String[]{"Wither Soldier"});
    trivia.put("What is the status of Storm?", new String[]{"Elementalist"});
    trivia.put("What is the status of Necron?", new String[]{"Wither Lord"});
    trivia.put("How many total Fairy Souls are there?", new String[]{"227 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in Spider's Den?", new String[]{"19 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in The End?", new String[]{"12 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in The Barn?", new String[]{"7 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in Mushroom Desert?", new String[]{"8 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in Blazing Fortress?",
        new String[]{"19 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in The Park?", new String[]{"11 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in Jerry's Workshop?",
        new String[]{"5 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in Hub?", new String[]{"79 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in The Hub?", new String[]{"79 Fairy Souls"});
    trivia
        .put("How many Fairy Souls are there in Deep Caverns?", new String[]{"21 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in Gold Mine?", new String[]{"12 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in Dungeon Hub?", new String[]{"7 Fairy Souls"});
    trivia.put("How many Fairy Souls are there in The Farming Islands?",
        new String[]{"20 Fairy Souls"});
    trivia.put("Which brother is on the Spider's Den?", new String[]{"Rick"});
    trivia.put("What is the name of Rick's brother?", new String[]{"Pat"});
    trivia.put("What is the name of the Painter in the Hub?", new String[]{"Marco"});
    trivia.put("What is the name of the person that upgrades pets?", new String[]{"Kat"});
    trivia.put("What is the name of the lady of the Nether?", new String[]{"Elle"});
    trivia
        .put("Which villager in the Village gives you a Rogue Sword?", new String[]{"Jamie"});
    trivia.put("How many unique minions are there?", new String[]{"55 Minions"});
    trivia.put("Which of these enemies does not spawn in the Spider's Den?",
        new String[]{"Zombie Spider", "Cave Spider", "Wither Skeleton", "Dashing Spooder",
            "Broodfather", "Night Spider"});
    trivia.put("Which of these monsters only spawns at night?",
        new String[]{"Zombie Villager", "Ghast"});
    trivia.put("Which of these is not a dragon in The End?",
        new String[]{"Zoomer Dragon", "Weak Dragon", "Stonk Dragon", "Holy Dragon",
            "Boomer Dragon", "Booger Dragon", "Older Dragon", "Elder Dragon", "Stable Dragon",
            "Professor Dragon"});
  }

  @Event
  public void triviaTick(MessageEvent e) {
    if (!Settings.getSettings().getSetting("TriviaSolver").getBoolean()) {
      return;
    }

    if (triviaQuestion != "" && !Client.getClient().isInDungeon()) {
      triviaQuestion = "";
      triviaAnswers = new String[0];
      return;
    }

    String msg = e.getMessage();

    // The header line only arms the flag. The question itself is expected in the very next
    // message.
    if (msg.contains("lQuestion #")) {
      nextTrivia = true;
      return;
    }

    if (nextTrivia) {
      nextTrivia = false;
      triviaQuestion = msg;
      // Every key is checked case-insensitively, and the last match in map order wins. With no
      // match, the earlier answers stay in place.
      trivia.forEach((q, answers) -> {
        if (msg.toLowerCase().contains(q.toLowerCase())) {
          triviaAnswers = answers;
        }
      });

      // This question has no fixed answer, so the year is computed from the current time.
      if (msg.toLowerCase().contains("what skyblock year is it?")) {
        // Integer division truncates to whole seconds before the value becomes a double.
        double currentTime = System.currentTimeMillis() / 1000L;
        double diff = Math.floor(currentTime - 1.560276E09);
        // Years count from 1. For example, 446400 seconds past the start gives year 2.
        int year = (int) (diff / 446400D + 1.0);                // 446400 is seconds in a skyblock year
        triviaAnswers = new String[]{"Year " + year};
      }
    }
    // Answers stay armed across messages until one matches. This match is case-sensitive, unlike
    // the question lookup.
    if (triviaAnswers.length > 0) {
      System.out.println(triviaAnswers[0]);

      for (String a : triviaAnswers) {
        if (msg.contains(a)) {
          // Clearing here stops later messages from being tagged.
          triviaAnswers = new String[0];
          e.setText(e.getMessage() + " §a§l(CORRECT)");
          System.out.println(e.getMessage() + " (CORRECT)");
        }
      }
    }
  }
}
