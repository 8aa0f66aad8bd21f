package be.velledex.animatednamescore.scoreboard;

import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

/**
 * Name tags as scoreboard teams: each tagged player has his own team, with his tag as its prefix
 * and suffix and his name as its entry. In legacy mode the team is put on the scoreboard of
 * every online player, so the tags also show next to scoreboards of other plugins; otherwise
 * only on the main scoreboard. Tags are set from timer threads, so changes are synchronized.
 */
public class LegacyScoreboard {
	private static final String TEAM_PREFIX = "an";
	private static volatile boolean legacyMode = false;
	/**
	 * The tag each player should show; setTag compares against it to skip repeats.
	 */
	private static final Map<UUID, NameTag> tags = new ConcurrentHashMap<UUID, NameTag>();
	/**
	 * Identity set, so each board object counts once. It records every board a team was put on, so
	 * removal reaches them all.
	 */
	private static final Set<Scoreboard> boards = Collections
			.newSetFromMap(new IdentityHashMap<Scoreboard, Boolean>());
	private static Scoreboard mainBoard = null;

	/**
	 * @param legacy
	 *            Switch legacy mode on or off
	 */
	public LegacyScoreboard(boolean legacy) {
		// The field is static, so each new instance switches the mode for every caller.
		legacyMode = legacy;
	}

	/**
	 * Use the main scoreboard of the server that is running now
	 */
	public static synchronized void setup() {
		mainBoard = Bukkit.getScoreboardManager().getMainScoreboard();
	}

	/**
	 * Show a tag for a player; nothing changes when he already has this tag
	 * 
	 * @param player
	 *            Player
	 * @param tag
	 *            Tag
	 */
	public static synchronized void setTag(Player player, NameTag tag) {
		// Relies on NameTag.equals: the same prefix and suffix count as the same tag.
		if (tag.equals(tags.get(player.getUniqueId())))
			return;
		updateTag(player, tag);
	}

	/**
	 * Show a tag for a player on every scoreboard, even when he already has it
	 * 
	 * @param player
	 *            Player
	 * @param tag
	 *            Tag
	 */
	public static synchronized void updateTag(Player player, NameTag tag) {
		tags.put(player.getUniqueId(), tag);
		// getBoards is built afresh on each call, so boards of players who joined since then get
		// the team too.
		for (Scoreboard board : getBoards())
			apply(board, player.getName(), teamName(player.getUniqueId()), tag);
	}

	/**
	 * Take a player's tag away
	 * 
	 * @param player
	 *            Player
	 */
	public static synchronized void hideTag(Player player) {
		// Teams are removed only when a tag was present; removePlayer removes them either way.
		if (tags.remove(player.getUniqueId()) != null)
			removeTeam(teamName(player.getUniqueId()));
	}

	/**
	 * Forget a player and take his team off every scoreboard
	 * 
	 * @param player
	 *            Player
	 */
	public static synchronized void removePlayer(Player player) {
		tags.remove(player.getUniqueId());
		removeTeam(teamName(player.getUniqueId()));
	}

	/**
	 * Take the tag teams off a player's own scoreboard, when he leaves
	 * 
	 * @param player
	 *            Player
	 */
	public static synchronized void clearTeams(Player player) {
		Scoreboard board = player.getScoreboard();
		// The main board is shared, so its teams stay; only a private board is cleaned and
		// forgotten.
		if (board == null || board == mainBoard)
			return;
		for (Team team : board.getTeams()) {
			if (team.getName().startsWith(TEAM_PREFIX))
				team.unregister();
		}
		boards.remove(board);
	}

	/**
	 * Show every current tag on a player's scoreboard, for a player who joins
	 * 
	 * @param player
	 *            Player
	 */
	public static synchronized void refreshPlayer(Player player) {
		// Outside legacy mode tags live only on the main board, so the player's own board is not
		// touched.
		Scoreboard board = legacyMode ? player.getScoreboard() : getMainBoard();
		for (Player other : Bukkit.getServer().getOnlinePlayers()) {
			NameTag tag = tags.get(other.getUniqueId());
			// Only online players with a tag are applied; the others are skipped.
			if (tag != null)
				apply(board, other.getName(), teamName(other.getUniqueId()), tag);
		}
	}

	/**
	 * Take every tag team off every scoreboard and forget all tags
	 */
	public static synchronized void clearAll() {
		for (UUID uuid : new ArrayList<UUID>(tags.keySet()))
			removeTeam(teamName(uuid));
		for (Scoreboard board : new ArrayList<Scoreboard>(boards)) {
			// Also catches teams with the prefix whose player no longer has a tag.
			for (Team team : board.getTeams()) {
				if (team.getName().startsWith(TEAM_PREFIX))
					team.unregister();
			}
		}
		tags.clear();
		boards.clear();
	}

	private static Scoreboard getMainBoard() {
		if (mainBoard == null)
			setup();
		return mainBoard;
	}

	private static List<Scoreboard> getBoards() {
		Set<Scoreboard> result = Collections.newSetFromMap(new IdentityHashMap<Scoreboard, Boolean>());
		result.add(getMainBoard());
		if (legacyMode) {
			for (Player viewer : Bukkit.getServer().getOnlinePlayers())
				result.add(viewer.getScoreboard());
		}
		return new ArrayList<Scoreboard>(result);
	}

	private static String teamName(UUID uuid) {
		// The prefix plus the first 14 hex digits of the UUID makes 16 characters:
		// 123e4567-e89b-12d3-... gives an123e4567e89b12.
		return TEAM_PREFIX + uuid.toString().replace("-", "").substring(0, 14);
	}

	private static void apply(Scoreboard board, String entry, String teamName, NameTag tag) {
		// Recorded before use, so removeTeam and clearAll later visit this board.
		boards.add(board);
		Team team = board.getTeam(teamName);
		if (team == null)
			team = board.registerNewTeam(teamName);
		// Each field is written only when it differs, so repeating a tag leaves the team
		// untouched.
		if (!team.getPrefix().equals(tag.getPrefix()))
			team.setPrefix(tag.getPrefix());
		if (!team.getSuffix().equals(tag.getSuffix()))
			team.setSuffix(tag.getSuffix());
		if (!team.getEntries().contains(entry))
			team.addEntry(entry);
	}

	private static void removeTeam(String teamName) {
		for (Scoreboard board : new ArrayList<Scoreboard>(boards)) {
			Team team = board.getTeam(teamName);
			if (team != null)
				team.unregister();
		}
	}
}
