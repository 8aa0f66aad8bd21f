// Stand-in for BedwarsRel's BedwarsGameStartEvent: only the members the plug-in calls; it returns what its caller set.
package io.github.bedwarsrel.BedwarsRel.Events;

import io.github.bedwarsrel.BedwarsRel.Game.Game;

import org.bukkit.event.CancellableEvent;

public class BedwarsGameStartEvent extends CancellableEvent {
	private final Game game;

	public BedwarsGameStartEvent(Game game) {
		this.game = game;
	}

	public Game getGame() {
		return game;
	}
}
