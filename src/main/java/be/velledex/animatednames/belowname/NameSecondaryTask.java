package be.velledex.animatednames.belowname;

import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednamescore.animation.Animation;
import be.velledex.animatednamescore.network.KothArenaPlayers;

import org.bukkit.entity.Player;

/**
 * Like the primary task, but works on the secondary cache and the secondary text; it also marks
 * the plugin as refreshed when done.
 */
public class NameSecondaryTask implements Runnable {
	private AnimatedNamesCore plugin = null;

	public NameSecondaryTask(AnimatedNamesCore plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {

		for (Player p : KothArenaPlayers.getOnlinePlayers()) {
			if (!plugin.getPlayerSuffixes().containsKey(p.getUniqueId())) {
				plugin.getPlayerSuffixes().put(p.getUniqueId(),
						new Animation(plugin.getSuffix()));
			}
			plugin.getPlayerSuffixes().get(p.getUniqueId()).setPlayer(p);
		}

		plugin.setRefreshing(true);
	}
}
