/*
 * Sets up a player's name display on join and removes it on quit. On join, at HIGHEST priority,
 * the player is removed from the legacy scoreboard and optionally given a white tab name. One tick
 * later a team name is applied: the most recently added override group if there is one, otherwise
 * the first group the player has permission for, and then the startup flag is cleared. handleQuit
 * is static, so it can also be called outside the quit event.
 */
package be.velledex.animatednames.listeners;

import be.velledex.animatednames.AnimatedNames;
import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednames.belowname.BelowNameScoreboard;
import be.velledex.animatednames.user.ANPlayerData;
import be.velledex.animatednames.user.ANPlayerManager;
import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.config.ConfigManager;
import be.velledex.animatednamescore.listener.PluginListener;
import be.velledex.animatednamescore.scoreboard.LegacyScoreboard;
import be.velledex.animatednamescore.time.chat.ChatColorUtil;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;

public class PlayerListener extends PluginListener {

	public PlayerListener(Plugin plugin) {
		super(plugin);
	}

	@EventHandler(priority = EventPriority.HIGHEST)
	public void onJoin(final PlayerJoinEvent event) {
		final Player player = event.getPlayer();
		LegacyScoreboard.removePlayer(player);

		// White tabnames
		if (ConfigManager.getConfig().getBoolean("tweaks.white-tabnames")) {
			// The 16-character cut counts whatever the colour prefix becomes, so a long name can
			// lose its last characters.
			String name = ChatColorUtil.colorize("&f" + player.getName());
			if (name.length() > 16)
				name = name.substring(0, 16);
			player.setPlayerListName(name);
		}
		// Apply override
		BasePlugin.getInstance().getServer().getScheduler()
				.runTaskLater(getPlugin(), new Runnable() {

					@Override
					public void run() {
						// Runs on the main thread one tick after the join event.
						LegacyScoreboard.refreshPlayer(player);

						// Player data is used without a null check, unlike the API methods.
						ANPlayerData data = ANPlayerManager.getInstance()
								.getPlayerData(player);
						List<String> overrideList = data.getOverride();
						// Takes the last entry, the newest override, because showTeam moves a name
						// to the end of the list. Example: overrides of vip then admin apply
						// admin; an empty list falls back to permissions.
						String override = "";
						if (overrideList.size() > 0)
							override = overrideList.get(overrideList.size() - 1);
						if (override.equals("")) {
							// Reapply name
							for (AnimatedNamesCore group : ((AnimatedNames) getPlugin())
									.getTeamGroups()) {

								if (group.hasGroup(player)) {
									group.applyNameForced(player);
									break;
								}
							}
						} else {
							for (AnimatedNamesCore group : ((AnimatedNames) getPlugin())
									.getTeamGroups()) {
								if (group.getGroupName().equalsIgnoreCase(
										override)) {
									group.applyNameForced(player);
									break;
								}
							}
						}
						// Cleared even when no group matched and no name was applied.
						data.setStartup(false);
					}
				}, 1L);
	}

	@EventHandler
	public void onLeave(PlayerQuitEvent event) {
		handleQuit(event.getPlayer());
	}

	/**
	 * Clears the player's teams and scoreboard entry first, then removes the player from every
	 * team group and from the below-name scoreboard.
	 */
	public static void handleQuit(Player player) {
		LegacyScoreboard.clearTeams(player);
		LegacyScoreboard.removePlayer(player);

		for (AnimatedNamesCore group : ((AnimatedNames) BasePlugin.getInstance())
				.getTeamGroups()) {
			group.removePlayer(player);
		}
		BelowNameScoreboard.removePlayer(player);
	}
}
