// Stand-in for BedwarsRel's Game: only the members the plug-in calls; it returns what its caller set.
package io.github.bedwarsrel.BedwarsRel.Game;

import java.util.List;

import org.bukkit.entity.Player;

public class Game {
	private final List<Player> players;

	public Game(List<Player> players) {
		this.players = players;
	}

	public List<Player> getPlayers() {
		return players;
	}
}
