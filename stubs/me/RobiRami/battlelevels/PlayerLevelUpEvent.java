// Stand-in for BattleLevels' PlayerLevelUpEvent: only the members the plug-in calls; it returns what its caller set.
package me.RobiRami.battlelevels;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerLevelUpEvent extends PlayerEvent {
	private final int levelFrom;
	private final int levelTo;

	public PlayerLevelUpEvent(Player player, int levelFrom, int levelTo) {
		super(player);
		this.levelFrom = levelFrom;
		this.levelTo = levelTo;
	}

	public int getLevelFrom() {
		return levelFrom;
	}

	public int getLevelTo() {
		return levelTo;
	}
}
