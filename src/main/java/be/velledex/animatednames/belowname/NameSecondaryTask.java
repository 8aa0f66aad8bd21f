package be.velledex.animatednames.belowname;

import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednamescore.animation.Animation;
import be.velledex.animatednamescore.network.KothArenaPlayers;

import org.bukkit.entity.Player;

/**
 * Like the prefix task, but works on the per-player suffixes and the suffix; it also marks the
 * group as refreshing when done.
 */
public class NameSecondaryTask implements Runnable {
	private AnimatedNamesCore group = null;

	public NameSecondaryTask(AnimatedNamesCore group) {
		this.group = group;
	}

	@Override
	public void run() {

		for (Player p : KothArenaPlayers.getOnlinePlayers()) {
			if (!group.getPlayerSuffixes().containsKey(p.getUniqueId())) {
				group.getPlayerSuffixes().put(p.getUniqueId(),
						new Animation(group.getSuffix()));
			}
			group.getPlayerSuffixes().get(p.getUniqueId()).setPlayer(p);
		}

		group.setRefreshing(true);
	}
}
