// Stand-in for Towny's PlayerChangePlotEvent: only the members the plug-in calls; it returns what its caller set.
package com.palmergames.bukkit.towny.event;

import com.palmergames.bukkit.towny.object.WorldCoord;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class PlayerChangePlotEvent extends PlayerEvent {
	private final WorldCoord from;
	private final WorldCoord to;

	public PlayerChangePlotEvent(Player player, WorldCoord from, WorldCoord to) {
		super(player);
		this.from = from;
		this.to = to;
	}

	public WorldCoord getFrom() {
		return from;
	}

	public WorldCoord getTo() {
		return to;
	}
}
