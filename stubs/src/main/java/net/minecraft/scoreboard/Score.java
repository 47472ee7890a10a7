// Stand-in for Minecraft 1.8.9's score: one sidebar line's owner name and points.
package net.minecraft.scoreboard;

import java.util.Comparator;

public class Score {
    /**
     * Equal points compare as equal here, unlike 1.8.9, which then orders the two scores by player
     * name.
     */
    public static final Comparator<Score> scoreComparator = (a, b) -> Integer.compare(a.points, b.points);
    private final Scoreboard scoreboard;
    private final ScoreObjective objective;
    private final String playerName;
    private int points;

    public Score(Scoreboard scoreboard, ScoreObjective objective, String playerName) {
        this.scoreboard = scoreboard;
        this.objective = objective;
        this.playerName = playerName;
    }

    public int getScorePoints() { return points; }

    public void setScorePoints(int points) { this.points = points; }

    public ScoreObjective getObjective() { return objective; }

    public String getPlayerName() { return playerName; }

    public Scoreboard getScoreScoreboard() { return scoreboard; }
}
