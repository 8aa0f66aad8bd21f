// Stand-in for EZRanksPro's RankupEvent: only the members the plug-in calls; it returns what its caller set.
package me.clip.ezrankspro.events;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public class RankupEvent extends CancellableEvent {
	private final Player player;

	public RankupEvent(Player player) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
