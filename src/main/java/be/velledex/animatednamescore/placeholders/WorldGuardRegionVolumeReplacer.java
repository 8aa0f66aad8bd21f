/*
 * Returns the volume of the first WorldGuard region that applies at an online player's location,
 * or 0 when none does. getRegionVolume obtains the plugin through the owning
 * WorldGuardPlaceholder, which fills it in initialize, and uses the region manager of the player's
 * current world.
 */
package be.velledex.animatednamescore.placeholders;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.protection.managers.RegionManager;
import com.sk89q.worldguard.protection.regions.ProtectedRegion;

import java.util.ArrayList;
import java.util.Map;

import org.bukkit.entity.Player;

class WorldGuardRegionVolumeReplacer extends OnlinePlaceholderReplacer {

	private final WorldGuardPlaceholder owner;

	WorldGuardRegionVolumeReplacer(WorldGuardPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public Integer getRegionVolume(String placeholder, Player player) {

		ArrayList<ProtectedRegion> regions = new ArrayList<ProtectedRegion>();
		LocalPlayer localPlayer = owner.getWorldGuard().wrapPlayer(player);
		RegionManager manager = owner.getWorldGuard().getRegionManager(
				player.getWorld());
		// Check if region has player as owner
		ArrayList<String> playerRegions = new ArrayList<String>();
		for (Map.Entry<String, ProtectedRegion> entry : manager.getRegions()
				.entrySet()) {
			// This region has the player as owner
			// Add to list
			if (entry.getValue().isOwner(localPlayer)) {
				playerRegions.add(entry.getKey());
			}
		}
		// Collect the regions that apply at the player's location
		for (ProtectedRegion region : manager
				.getApplicableRegions(player.getLocation())) {
			// The first region in getApplicableRegions order is the one measured where regions
			// overlap.
			regions.add(region);
		}
		if (regions.isEmpty() || regions.get(0) == null) {
			// When no region applies the result is 0.
			return 0;
		}
		return regions.get(0).volume();
	}

	@Override
	public Object getResult(String input, Player player) {
		return getRegionVolume(input, player);
	}

}
