// Stand-in for WorldGuard's DefaultDomain: the player names of a region's owners or members: only the members the plug-in calls; it returns what its caller set.
package com.sk89q.worldguard.domains;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class DefaultDomain {
	private final Set<String> players = new CopyOnWriteArraySet<String>();

	public void addPlayer(String name) {
		players.add(name.toLowerCase());
	}

	public Set<String> getPlayers() {
		return players;
	}

	public int size() {
		return players.size();
	}
}
