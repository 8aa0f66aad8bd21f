/*
 * Resolves uskyblock_island to the island location from the player's uSkyBlock record, or null
 * when the API is missing or disabled; otherwise the value is returned as the API gives it.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.Location;
import org.bukkit.entity.Player;

class IslandLocationReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	IslandLocationReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Location getIslandLocation(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return null;
		return owner.getApi()
				.getPlayerInfo(player).getIslandLocation();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getIslandLocation(placeholder, player);
	}
}
