// Stand-in for Towny's WorldCoord: only the members the plug-in calls; it returns what its caller set.
package com.palmergames.bukkit.towny.object;

public class WorldCoord {
	private final TownBlock townBlock;

	public WorldCoord(TownBlock townBlock) {
		this.townBlock = townBlock;
	}

	public TownBlock getTownBlock() throws Exception {
		if (townBlock == null)
			throw new Exception("This coordinate has no town block");
		return townBlock;
	}
}
