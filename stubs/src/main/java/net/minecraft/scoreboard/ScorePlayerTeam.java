// Stand-in for Minecraft 1.8.9's team: the prefix and suffix put around a sidebar line's name.
package net.minecraft.scoreboard;

public class ScorePlayerTeam {
    private final String prefix, suffix;

    public ScorePlayerTeam(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    public static String formatPlayerName(ScorePlayerTeam team, String name) {
        return team == null ? name : team.prefix + name + team.suffix;
    }
}
