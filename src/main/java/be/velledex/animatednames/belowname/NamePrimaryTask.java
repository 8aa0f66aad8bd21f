package be.velledex.animatednames.belowname;

import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednamescore.animation.Animation;
import be.velledex.animatednamescore.network.KothArenaPlayers;

import org.bukkit.entity.Player;

/**
 * Fills the plugin's primary cache with a copy of the primary text for each online player and then
 * marks the plugin as refreshed.
 */
public class NamePrimaryTask implements Runnable {
	private AnimatedNamesCore plugin = null;

	public NamePrimaryTask(AnimatedNamesCore plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {

		for (Player p : KothArenaPlayers.getOnlinePlayers()) {
			if (!plugin.getPlayerPrefixes().containsKey(p.getUniqueId())) {
				plugin.getPlayerPrefixes().put(p.getUniqueId(),
						new Animation(plugin.getPrefix()));
			}
			// Runs every time, so each cached text points at the current Player object.
			plugin.getPlayerPrefixes().get(p.getUniqueId()).setPlayer(p);
		}

		plugin.setRefreshing(true);
	}
}
