// Stand-in for MobArena's ArenaPlayerLeaveEvent: only the members the plug-in calls; it returns what its caller set.
package com.garbagemule.MobArena.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class ArenaPlayerLeaveEvent extends PlayerEvent {
	public ArenaPlayerLeaveEvent(Player player) {
		super(player);
	}
}
