// Stand-in for Towny's Town: only the members the plug-in calls; it returns what its caller set.
package com.palmergames.bukkit.towny.object;

public class Town {
	private final String name;

	public Town(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}
}
