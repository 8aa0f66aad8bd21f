// Stand-in for PlotSquared's PlayerLeavePlotEvent: only the members the plug-in calls; it returns what its caller set.
package com.plotsquared.bukkit.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerLeavePlotEvent extends PlayerEvent {
	public PlayerLeavePlotEvent(Player player) {
		super(player);
	}
}
