package be.velledex.animatednames.belowname;

import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednamescore.animation.Animation;
import be.velledex.animatednamescore.network.KothArenaPlayers;

import org.bukkit.entity.Player;

/**
 * Fills the group's per-player prefixes with a copy of the prefix for each online player and then
 * marks the group as refreshing.
 */
public class NamePrimaryTask implements Runnable {
	private AnimatedNamesCore group = null;

	public NamePrimaryTask(AnimatedNamesCore group) {
		this.group = group;
	}

	@Override
	public void run() {

		for (Player p : KothArenaPlayers.getOnlinePlayers()) {
			if (!group.getPlayerPrefixes().containsKey(p.getUniqueId())) {
				group.getPlayerPrefixes().put(p.getUniqueId(),
						new Animation(group.getPrefix()));
			}
			// Runs every time, so each cached text points at the current Player object.
			group.getPlayerPrefixes().get(p.getUniqueId()).setPlayer(p);
		}

		group.setRefreshing(true);
	}
}
