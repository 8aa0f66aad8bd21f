/*
 * Provides WorldGuard placeholders in two sets. Four online ones, added in the constructor,
 * describe the region at a player's location. Three offline ones per region in every loaded world
 * are generated in initialize when the config entry load-region-placeholders is true. initialize
 * has to run first, because it fills the worldGuard field that getWorldGuard hands to the online
 * replacers. Every generated offline placeholder routes through resolveRegionPlaceholder, which
 * rebuilds the same names to find the region a requested name refers to.
 */
package be.velledex.animatednamescore.placeholders;

import be.velledex.animatednamescore.logging.ConsoleLogger;

import com.sk89q.worldguard.bukkit.WorldGuardPlugin;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.List;
import java.util.Map.Entry;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.plugin.Plugin;

public class WorldGuardPlaceholder extends Placeholder {

	/**
	 * Assigned only in initialize; if it is still null, resolveRegionPlaceholder catches the
	 * resulting NullPointerException and returns an empty String.
	 */
	private WorldGuardPlugin worldGuard = null;

	public WorldGuardPlaceholder(Plugin plugin) {
		super(plugin, "worldguard", 3);
		addCondition(Placeholder.ConditionType.PLUGIN, "WorldGuard");
		setDescription("WorldGuard");
		setPluginURL("http://dev.bukkit.org/bukkit-plugins/worldguard/");
		addPlaceholder("worldguard_region_members",
				"WorldGuard current region members",
				new WorldGuardRegionMembersReplacer(this, Integer.class));
		addPlaceholder("worldguard_region_volume",
				"WorldGuard current region volume",
				new WorldGuardRegionVolumeReplacer(this, Integer.class));
		addPlaceholder("worldguard_region_owner",
				"WorldGuard current region owner",
				new WorldGuardRegionOwnerReplacer(this, String.class));
		addPlaceholder("worldguard_region_id",
				"WorldGuard current region id",
				new WorldGuardRegionIdReplacer(this, String.class));
		// Region support
		generateConfig();
		// The entry is written with the value true after generateConfig, and initialize reads it
		// back through getConfig to decide whether to generate the per-region placeholders.
		getConfigBuilder().addEmptyLine();
		getConfigBuilder().addComment(" If you do not use them, its best to turn this off");
		getConfigBuilder().addComment(" Especially when you have a lot of regions");
		getConfigBuilder().addEntry("load-region-placeholders", true);
		// ==== End config builder ====
		registerPlaceHolder(this);
	}

	/**
	 * Maps a generated name back to its region. For every world and region it rebuilds
	 * worldguard_region_, the lowercased world name, an underscore, the lowercased region id and a
	 * suffix of _owner, _members or _volume, compares them case-insensitively, and the first match
	 * decides the result. For world "world" and region "Spawn", the input
	 * "WORLDGUARD_REGION_WORLD_SPAWN_VOLUME" matches the third form and returns the volume as
	 * text. Each call scans all regions again.
	 */
	public String resolveRegionPlaceholder(String input, OfflinePlayer player) {
		try {
			// Check if it is a region placeholder
			// Example placeholders:
			// worldguard_region_world_region_owner
			// worldguard_region_world_region_volume
			// worldguard_region_world_region_members
			List<World> worlds = Bukkit.getWorlds();
			for (World world : worlds) {
				RegionManager regionManager = worldGuard
						.getRegionManager(world);
				// A world with regions turned off has no region manager.
				if (regionManager == null)
					continue;
				for (Entry<String, ProtectedRegion> protectedRegions : regionManager
						.getRegions().entrySet()) {
					if (input.equalsIgnoreCase("worldguard_region_"
							+ world.getName().toLowerCase() + "_"
							+ protectedRegions.getKey().toLowerCase()
							+ "_owner")) {
						// Resolve owner
						// Just return first result
						for (String owner : protectedRegions.getValue()
								.getOwners().getPlayers()) {
							// Only the first owner name from getPlayers is returned; a region with
							// no player owners gives an empty String.
							return owner;
						}
						return "";
					} else if (input.equalsIgnoreCase("worldguard_region_"
							+ world.getName().toLowerCase() + "_"
							+ protectedRegions.getKey().toLowerCase()
							+ "_members")) {
						// Resolve members
						return String
								.valueOf(protectedRegions.getValue().getMembers().size());
					} else if (input.equalsIgnoreCase("worldguard_region_"
							+ world.getName().toLowerCase() + "_"
							+ protectedRegions.getKey().toLowerCase()
							+ "_volume")) {
						// Resolve volume
						return String.valueOf(protectedRegions.getValue().volume());
					}
				}
			}
		} catch (Exception ex) {
			// Any failure yields an empty result
		}
		// Reached when no world and region match the input, or when anything above threw.
		return "";
	}

	/**
	 * The region list is read once here, so the generated names cover only the regions present
	 * when initialize runs.
	 */
	@Override
	public void initialize() {
		worldGuard = ((WorldGuardPlugin) Bukkit.getPluginManager().getPlugin(
				"WorldGuard"));
		if (getConfig().getBoolean("load-region-placeholders")) {
			try {
				List<World> worlds = Bukkit.getWorlds();
				for (World world : worlds) {
					RegionManager regionManager = worldGuard
							.getRegionManager(world);
					// A world with regions turned off has no region manager.
					if (regionManager == null)
						continue;
					for (Entry<String, ProtectedRegion> protectedRegions : regionManager
							.getRegions().entrySet()) {
						// Names are lowercased here and in resolveRegionPlaceholder so both build
						// identical strings; a format change in one place needs the same change in
						// the other.
						addOfflinePlaceholder("worldguard_region_"
								+ world.getName().toLowerCase()
								+ "_"
								+ protectedRegions.getKey().toLowerCase()
								+ "_owner", "WorldGuard region owner of "
								+ world.getName() + " - "
								+ protectedRegions.getKey(), false,
								new WorldGuardOfflineRegionOwnerReplacer(this,
										String.class));
						addOfflinePlaceholder("worldguard_region_"
								+ world.getName().toLowerCase()
								+ "_"
								+ protectedRegions.getKey().toLowerCase()
								+ "_members", "WorldGuard region owner of "
								+ world.getName() + " - "
								+ protectedRegions.getKey(), false,
								new WorldGuardOfflineRegionMembersReplacer(
										this, String.class));
						addOfflinePlaceholder("worldguard_region_"
								+ world.getName().toLowerCase()
								+ "_"
								+ protectedRegions.getKey().toLowerCase()
								+ "_volume", "WorldGuard region owner of "
								+ world.getName() + " - "
								+ protectedRegions.getKey(), false,
								new WorldGuardOfflineRegionVolumeReplacer(this,
										String.class));
					}
				}
			} catch (Exception ex) {
				// An exception ends the loop: placeholders already added stay, and regions not yet
				// reached get none.
				ConsoleLogger.error(ex);
			}
		}
	}

	/**
	 * Gives the replacers the WorldGuard plugin. It returns null before initialize has run.
	 */
	WorldGuardPlugin getWorldGuard() {
		return worldGuard;
	}
}
