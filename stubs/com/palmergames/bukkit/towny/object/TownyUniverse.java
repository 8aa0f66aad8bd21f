// Stand-in for Towny's TownyUniverse: only the members the plug-in calls; it returns what its caller set.
package com.palmergames.bukkit.towny.object;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Location;

public class TownyUniverse {
	private static final Map<String, TownBlock> townBlocks = new ConcurrentHashMap<String, TownBlock>();

	public static void setTownBlock(Location location, TownBlock townBlock) {
		townBlocks.put(location.toString(), townBlock);
	}

	public static TownBlock getTownBlock(Location location) {
		return townBlocks.get(location.toString());
	}
}
