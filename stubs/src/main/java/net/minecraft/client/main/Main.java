// The host's start, as a stand-in: creates the Minecraft stand-in, joins the server named by
// --server (nothing is contacted: only the address is recorded), calls startGame(), then reads
// standard input one line at a time as what the server sends: "chat <text>", "actionbar <text>",
// "title <text>", "sidebar <title>", "score <line>", "tab <entry>", "tick <n>". After each line it
// runs the ticks and a frame and prints the frame log, the new chat and what the player sent. At the
// end of input it calls shutdown().
package net.minecraft.client.main;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import me.Weltero.hyclient.util.events.impl.PlayerChangeWorldEvent;

import net.minecraft.client.Minecraft;
import net.minecraft.client.entity.EntityPlayerSP;
import net.minecraft.client.multiplayer.ServerData;
import net.minecraft.client.network.NetworkPlayerInfo;
import net.minecraft.scoreboard.ScoreObjective;
import net.minecraft.scoreboard.Scoreboard;
import net.minecraft.util.ChatComponentText;
import net.minecraft.world.World;

import standin.Web;

public class Main {
    public static void main(String[] args) throws Exception {
        Web.install();
        Minecraft mc = Minecraft.getMinecraft();
        for (int i = 0; i + 1 < args.length; i++) if (args[i].equals("--server")) join(mc, args[i + 1]);
        mc.startGame();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        int chatShown = 0, sentShown = 0;
        int status = 0;
        try {
            while ((line = in.readLine()) != null) {
                handle(mc, line);
                System.out.println("== frame after: " + line);
                synchronized (mc.frameLog) {
                    for (String f : mc.frameLog) System.out.println("  " + f);
                }
                for (; chatShown < mc.chatLog.size(); chatShown++) System.out.println("  chat: " + mc.chatLog.get(chatShown));
                for (; sentShown < mc.sentLog.size(); sentShown++) System.out.println("  sent: " + mc.sentLog.get(sentShown));
            }
        } catch (Throwable t) {
            // As the game does on a crash: report it, shut down and quit.
            t.printStackTrace();
            status = 1;
        }
        mc.shutdown();
        System.exit(status);
    }

    /** Takes one line of what the server sends, then runs its ticks and a frame. */
    public static void handle(Minecraft mc, String line) {
        String verb = line.contains(" ") ? line.substring(0, line.indexOf(' ')) : line;
        String text = line.length() > verb.length() ? line.substring(verb.length() + 1) : ""; // kept as sent: tab entries may start with a space
        int ticks = 1;
        switch (verb) {
            case "chat": if (mc.thePlayer != null) mc.thePlayer.sendQueue.handleChat(text); break;
            case "actionbar": mc.ingameGUI.setRecordPlaying(text); break;
            case "title": mc.ingameGUI.lastTitle = text; break;
            case "sidebar": sidebar(mc, text); break;
            case "score": score(mc, text); break;
            case "tab": if (mc.thePlayer != null) mc.thePlayer.sendQueue.addPlayerInfo(new NetworkPlayerInfo(new ChatComponentText(text))); break;
            // A count of 0 or less runs no tick but still draws a frame; text that is not a number
            // throws NumberFormatException, which ends main's loop with status 1.
            case "tick": ticks = Integer.parseInt(text); break;
            default: System.out.println("unknown line: " + line);
        }
        for (int i = 0; i < ticks; i++) mc.runTick();
        mc.frameLog.clear();
        mc.runFrame(0, 0, 1.0F);
    }

    public static void join(Minecraft mc, String address) {
        mc.setServerData(new ServerData(address, address, false));
        mc.theWorld = new World();
        mc.thePlayer = new EntityPlayerSP(mc.getSession().getUsername());
        mc.theWorld.spawnEntityInWorld(mc.thePlayer);
        new PlayerChangeWorldEvent().run();
    }

    private static void sidebar(Minecraft mc, String title) {
        if (mc.theWorld == null) return;
        Scoreboard board = mc.theWorld.getScoreboard();
        ScoreObjective objective = new ScoreObjective(board, "sidebar");
        objective.setDisplayName(title);
        board.setObjectiveInDisplaySlot(1, objective);
    }

    private static void score(Minecraft mc, String text) {
        ScoreObjective objective = mc.theWorld == null ? null : mc.theWorld.getScoreboard().getObjectiveInDisplaySlot(1);
        if (objective == null) return;
        int lines = objective.getScoreboard().getSortedScores(objective).size();
        // Points are minus the number of scores already listed for the objective, so with two
        // lines there the third gets -2.
        objective.getScoreboard().getValueFromObjective(text, objective).setScorePoints(-lines);
    }
}
