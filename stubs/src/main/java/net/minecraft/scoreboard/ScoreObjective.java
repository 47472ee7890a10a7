// Stand-in for Minecraft 1.8.9's scoreboard objective (the sidebar's title).
package net.minecraft.scoreboard;

public class ScoreObjective {
    private final Scoreboard scoreboard;
    private final String name;
    private String displayName;

    public ScoreObjective(Scoreboard scoreboard, String name) {
        this.scoreboard = scoreboard;
        this.name = name;
        this.displayName = name;
    }

    public Scoreboard getScoreboard() { return scoreboard; }

    public String getName() { return name; }

    public String getDisplayName() { return displayName; }

    /**
     * Unlike Minecraft, the scoreboard is not told of the change.
     */
    public void setDisplayName(String displayName) { this.displayName = displayName; }
}
