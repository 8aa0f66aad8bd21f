// Stand-in for BedwarsRel's BedwarsGameEndEvent: only the members the plug-in calls; it returns what its caller set.
package io.github.bedwarsrel.BedwarsRel.Events;

import io.github.bedwarsrel.BedwarsRel.Game.Game;

import org.bukkit.event.Event;

public class BedwarsGameEndEvent extends Event {
	private final Game game;

	public BedwarsGameEndEvent(Game game) {
		this.game = game;
	}

	public Game getGame() {
		return game;
	}
}
