// Stand-in for WorldGuard's LocalPlayer: only the members the plug-in calls; it returns what its caller set.
package com.sk89q.worldguard;

public class LocalPlayer {
	private final String name;

	public LocalPlayer(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
