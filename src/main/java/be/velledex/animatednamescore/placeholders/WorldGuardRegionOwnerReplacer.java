/*
 * Returns the first owner name of the first WorldGuard region that applies at an online player's
 * location, or "Unknown". getRegionOwner obtains the plugin through the owning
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

class WorldGuardRegionOwnerReplacer extends OnlinePlaceholderReplacer {

	private final WorldGuardPlaceholder owner;

	WorldGuardRegionOwnerReplacer(WorldGuardPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public String getRegionOwner(String placeholder, Player player) {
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
			// The first region in getApplicableRegions order is the one reported where regions
			// overlap.
			regions.add(region);
		}
		if (regions.isEmpty() || regions.get(0) == null) {
			return "Unknown";
		}
		// Just return first result
		for (String owner : regions.get(0).getOwners().getPlayers()) {
			// Only the first name from getPlayers is shown; a region with no player owners also
			// yields Unknown, the same as standing outside any region.
			return owner;
		}
		return "Unknown";
	}

	@Override
	public Object getResult(String input, Player player) {
		return getRegionOwner(input, player);
	}

}
