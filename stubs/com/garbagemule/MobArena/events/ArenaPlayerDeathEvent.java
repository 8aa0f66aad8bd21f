// Stand-in for MobArena's ArenaPlayerDeathEvent: only the members the plug-in calls; it returns what its caller set.
package com.garbagemule.MobArena.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class ArenaPlayerDeathEvent extends PlayerEvent {
	public ArenaPlayerDeathEvent(Player player) {
		super(player);
	}
}
