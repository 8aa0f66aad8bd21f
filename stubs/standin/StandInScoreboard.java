// Stand-in for a server scoreboard: objectives with scores per entry, and teams. Safe to use from several threads.
package standin;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class StandInScoreboard implements Scoreboard {
	final Map<String, StandInObjective> objectives = new ConcurrentHashMap<String, StandInObjective>();
	final Map<String, StandInTeam> teams = new ConcurrentHashMap<String, StandInTeam>();

	@Override
	public synchronized Objective registerNewObjective(String name, String criteria) {
		if (objectives.containsKey(name))
			throw new IllegalArgumentException("An objective of name '" + name + "' already exists");
		StandInObjective objective = new StandInObjective(this, name);
		objectives.put(name, objective);
		return objective;
	}

	@Override
	public Objective getObjective(String name) {
		return objectives.get(name);
	}

	@Override
	public Objective getObjective(DisplaySlot slot) {
		for (StandInObjective objective : objectives.values()) {
			if (objective.getDisplaySlot() == slot)
				return objective;
		}
		return null;
	}

	@Override
	public Set<Objective> getObjectives() {
		return new LinkedHashSet<Objective>(objectives.values());
	}

	@Override
	public void clearSlot(DisplaySlot slot) {
		for (StandInObjective objective : objectives.values()) {
			if (objective.getDisplaySlot() == slot)
				objective.setDisplaySlot(null);
		}
	}

	@Override
	public Set<OfflinePlayer> getPlayers() {
		Set<OfflinePlayer> players = new LinkedHashSet<OfflinePlayer>();
		for (StandInObjective objective : objectives.values()) {
			for (String entry : objective.scores.keySet()) {
				// Only online players are returned, while Bukkit returns an OfflinePlayer for
				// every scored entry.
				Player player = Bukkit.getServer().getPlayer(entry);
				if (player != null)
					players.add(player);
			}
		}
		return players;
	}

	@Override
	public synchronized Team registerNewTeam(String name) {
		if (teams.containsKey(name))
			throw new IllegalArgumentException("Team name '" + name + "' is already in use");
		StandInTeam team = new StandInTeam(this, name);
		teams.put(name, team);
		return team;
	}

	@Override
	public Team getTeam(String name) {
		return teams.get(name);
	}

	@Override
	public Set<Team> getTeams() {
		return new LinkedHashSet<Team>(teams.values());
	}

	/** The team that holds the entry, or null. */
	public Team getEntryTeam(String entry) {
		for (StandInTeam team : teams.values()) {
			if (team.getEntries().contains(entry))
				return team;
		}
		return null;
	}

	static class StandInObjective implements Objective {
		private final StandInScoreboard board;
		private final String name;
		private volatile String displayName;
		private volatile DisplaySlot slot;
		final Map<String, Integer> scores = new ConcurrentHashMap<String, Integer>();

		StandInObjective(StandInScoreboard board, String name) {
			this.board = board;
			this.name = name;
			this.displayName = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getDisplayName() {
			return displayName;
		}

		@Override
		public void setDisplayName(String displayName) {
			this.displayName = displayName;
		}

		@Override
		public DisplaySlot getDisplaySlot() {
			return slot;
		}

		@Override
		public void setDisplaySlot(DisplaySlot slot) {
			synchronized (board) {
				if (slot != null) {
					for (StandInObjective other : board.objectives.values()) {
						if (other != this && other.slot == slot)
							other.slot = null;
					}
				}
				this.slot = slot;
			}
		}

		@Override
		public Score getScore(OfflinePlayer player) {
			return getScore(player.getName());
		}

		@Override
		public Score getScore(final String entry) {
			return new Score() {
				@Override
				public int getScore() {
					Integer score = scores.get(entry);
					return score == null ? 0 : score;
				}

				@Override
				public void setScore(int score) {
					scores.put(entry, score);
				}

				@Override
				public boolean isScoreSet() {
					return scores.containsKey(entry);
				}
			};
		}
	}

	static class StandInTeam implements Team {
		private final StandInScoreboard board;
		private final String name;
		private volatile String prefix = "";
		private volatile String suffix = "";
		private final Set<String> entries = Collections.synchronizedSet(new LinkedHashSet<String>());

		StandInTeam(StandInScoreboard board, String name) {
			this.board = board;
			this.name = name;
		}

		@Override
		public String getName() {
			return name;
		}

		@Override
		public String getPrefix() {
			return prefix;
		}

		@Override
		public void setPrefix(String prefix) {
			this.prefix = prefix;
		}

		@Override
		public String getSuffix() {
			return suffix;
		}

		@Override
		public void setSuffix(String suffix) {
			this.suffix = suffix;
		}

		@Override
		public Set<String> getEntries() {
			synchronized (entries) {
				return new LinkedHashSet<String>(entries);
			}
		}

		@Override
		public void addEntry(String entry) {
			synchronized (board) {
				for (StandInTeam team : board.teams.values())
					team.entries.remove(entry);
				entries.add(entry);
			}
		}

		@Override
		public boolean removeEntry(String entry) {
			return entries.remove(entry);
		}

		@Override
		public void unregister() {
			// Later calls on this team still work after it is unregistered, unlike Bukkit, which
			// throws IllegalStateException for an unregistered team.
			board.teams.remove(name, this);
		}
	}
}
