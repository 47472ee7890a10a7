// Stand-in for Minecraft 1.8.9's scoreboard: objectives in display slots, scores and teams.
package net.minecraft.scoreboard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Scoreboard {
    private final ScoreObjective[] displaySlots = new ScoreObjective[19];
    private final List<Score> scores = new ArrayList<>();
    private final Map<String, ScorePlayerTeam> teams = new HashMap<>();

    public ScoreObjective getObjectiveInDisplaySlot(int slot) { return displaySlots[slot]; }

    public void setObjectiveInDisplaySlot(int slot, ScoreObjective objective) { displaySlots[slot] = objective; }

    /**
     * Any name gets a score here; 1.8.9 throws IllegalArgumentException for a name longer than 40
     * characters.
     */
    public Score getValueFromObjective(String name, ScoreObjective objective) {
        for (Score s : scores) if (s.getObjective() == objective && s.getPlayerName().equals(name)) return s;
        Score s = new Score(this, objective, name);
        scores.add(s);
        return s;
    }

    /** The objective's scores, lowest points first, as 1.8.9 sorts them. */
    public Collection<Score> getSortedScores(ScoreObjective objective) {
        List<Score> list = new ArrayList<>();
        for (Score s : scores) if (s.getObjective() == objective) list.add(s);
        list.sort(Score.scoreComparator);
        return list;
    }

    public void removeScores(ScoreObjective objective) {
        scores.removeIf(s -> s.getObjective() == objective);
    }

    public ScorePlayerTeam getPlayersTeam(String name) { return teams.get(name); }

    public void addPlayerToTeam(String name, ScorePlayerTeam team) { teams.put(name, team); }
}
