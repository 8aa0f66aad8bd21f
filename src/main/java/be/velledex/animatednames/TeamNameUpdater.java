/*
 * Repeating job that walks the online players and, for each, finds the group whose tag should
 * show. It redraws the tag when that group is flagged as refreshing, and hides it when no group
 * matches. Afterwards every group's refresh flag is cleared.
 */
package be.velledex.animatednames;

import be.velledex.animatednames.user.ANPlayerData;
import be.velledex.animatednames.user.ANPlayerManager;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.scoreboard.LegacyScoreboard;
import be.velledex.animatednamescore.network.KothArenaPlayers;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Each run picks at most one group per online player and hides the tag of any player who matches
 * no group or is toggled.
 */
public class TeamNameUpdater implements Runnable {

	private Plugin plugin = null;

	public TeamNameUpdater(Plugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		try {
			for (Player player : KothArenaPlayers.getOnlinePlayers()) {
				boolean found = false;

				ANPlayerData playerdata = ANPlayerManager.getInstance().getPlayerData(player);
				// Players still starting up are skipped entirely, so their tag is neither applied
				// nor hidden.
				if (playerdata.isStartup())
					continue;
				// A toggled player shows no animated tag until he is toggled back.
				if (playerdata.isToggled()) {
					LegacyScoreboard.hideTag(player);
					continue;
				}
				List<String> overrides = playerdata.getOverride();
				String override = "";
				if (overrides.size() > 0)
					override = overrides.get(overrides.size() - 1);

				// With no override, the first group in getTeamGroups order whose permission the
				// player holds wins; otherwise the last override entry is matched to a group name,
				// ignoring case.
				if (override.equals("")) {
					for (AnimatedNamesCore group : ((AnimatedNames) plugin).getTeamGroups()) {
						if (group.hasGroup(player)) {
							if (group.isRefreshing())
								group.applyName(player);
							// found is set even when the group is not refreshing, so the tag stays
							// as last drawn instead of being hidden.
							found = true;
							break;
						}
					}
				} else {
					for (AnimatedNamesCore group : ((AnimatedNames) plugin).getTeamGroups()) {
						if (group.getGroupName().equalsIgnoreCase(override)) {
							if (group.isRefreshing())
								group.applyName(player);
							found = true;
							break;
						}
					}
				}
				if (!found) {
					LegacyScoreboard.hideTag(player);
				}
			}
			// Flags are cleared only after every player is handled, so a group marked for refresh
			// is redrawn for all its players in the same run; an exception ends the run before
			// this point.
			for (AnimatedNamesCore group : ((AnimatedNames) plugin).getTeamGroups()) {
				group.setRefreshing(false);
			}
		} catch (Exception ex) {
			ConsoleLogger.error(ex);
		}
	}

}
