// Stand-in for the WorldGuard plug-in: only the members the plug-in calls; it returns what its caller set.
package com.sk89q.worldguard.bukkit;

import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;

import org.bukkit.World;
import org.bukkit.entity.Player;

import standin.StandInPlugin;

public class WorldGuardPlugin extends StandInPlugin {
	private final Map<String, RegionManager> managers = new ConcurrentHashMap<String, RegionManager>();
	private final Set<String> disabled = ConcurrentHashMap.newKeySet();

	public WorldGuardPlugin() {
		super("WorldGuard");
	}

	public LocalPlayer wrapPlayer(Player player) {
		return new LocalPlayer(player.getName());
	}

	/** Regions are turned off in the world: it has no region manager. */
	public void disableRegions(World world) {
		disabled.add(world.getName());
	}

	public RegionManager getRegionManager(World world) {
		if (disabled.contains(world.getName()))
			return null;
		return managers.computeIfAbsent(world.getName(), name -> new RegionManager());
	}
}
