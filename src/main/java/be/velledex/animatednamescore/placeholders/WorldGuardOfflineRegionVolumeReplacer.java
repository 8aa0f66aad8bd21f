/*
 * Resolves one generated per-region volume placeholder by passing its full name to
 * WorldGuardPlaceholder.resolveRegionPlaceholder, which returns the matching region's volume as a
 * String, or an empty String.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.OfflinePlayer;

class WorldGuardOfflineRegionVolumeReplacer extends PlaceholderReplacer {

	private final WorldGuardPlaceholder owner;

	WorldGuardOfflineRegionVolumeReplacer(WorldGuardPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public String resolveRegionVolume(String placeholder, OfflinePlayer player) {
		return owner.resolveRegionPlaceholder(placeholder, player);
	}

	@Override
	public Object getResult(String input, OfflinePlayer player) {
		return resolveRegionVolume(input, player);
	}

}
