// Stand-in for MobArena's Arena: only the members the plug-in calls; it returns what its caller set.
package com.garbagemule.MobArena.framework;

import java.util.Collection;

import org.bukkit.entity.Player;

public class Arena {
	private final Collection<Player> players;

	public Arena(Collection<Player> players) {
		this.players = players;
	}

	public Collection<Player> getAllPlayers() {
		return players;
	}
}
