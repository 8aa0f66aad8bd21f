// Stand-in for the server's scoreboard manager: one main scoreboard, and new ones on request.
package standin;

import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.ScoreboardManager;

public class StandInScoreboardManager implements ScoreboardManager {
	private final StandInScoreboard main = new StandInScoreboard();

	@Override
	public Scoreboard getMainScoreboard() {
		return main;
	}

	@Override
	public Scoreboard getNewScoreboard() {
		return new StandInScoreboard();
	}
}
