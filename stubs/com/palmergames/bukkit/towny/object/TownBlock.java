// Stand-in for Towny's TownBlock: only the members the plug-in calls; it returns what its caller set.
package com.palmergames.bukkit.towny.object;

public class TownBlock {
	private final Town town;

	public TownBlock(Town town) {
		this.town = town;
	}

	public Town getTown() throws Exception {
		if (town == null)
			throw new Exception("This town block has no town");
		return town;
	}
}
