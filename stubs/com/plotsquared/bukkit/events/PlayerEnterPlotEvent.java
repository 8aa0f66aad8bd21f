// Stand-in for PlotSquared's PlayerEnterPlotEvent: only the members the plug-in calls; it returns what its caller set.
package com.plotsquared.bukkit.events;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerEnterPlotEvent extends PlayerEvent {
	public PlayerEnterPlotEvent(Player player) {
		super(player);
	}
}
