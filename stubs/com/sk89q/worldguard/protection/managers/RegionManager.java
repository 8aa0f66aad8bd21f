// Stand-in for WorldGuard's RegionManager: the regions of one world: only the members the plug-in calls; it returns what its caller set.
package com.sk89q.worldguard.protection.managers;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import org.bukkit.Location;

public class RegionManager {
	private final Map<String, ProtectedRegion> regions = new LinkedHashMap<String, ProtectedRegion>();

	public void addRegion(ProtectedRegion region) {
		regions.put(region.getId(), region);
	}

	public Map<String, ProtectedRegion> getRegions() {
		return regions;
	}

	/**
	 * Insertion order here; WorldGuard returns a priority-ordered ApplicableRegionSet.
	 */
	public List<ProtectedRegion> getApplicableRegions(Location location) {
		List<ProtectedRegion> applicable = new ArrayList<ProtectedRegion>();
		for (ProtectedRegion region : regions.values()) {
			if (region.contains(location))
				applicable.add(region);
		}
		return applicable;
	}
}
