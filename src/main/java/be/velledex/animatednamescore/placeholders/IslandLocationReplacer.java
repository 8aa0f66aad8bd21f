package be.velledex.animatednamescore.placeholders;

import org.bukkit.Location;
import org.bukkit.entity.Player;

/**
 * Resolves the player's island location, or null when the hook is absent or disabled.
 */
class IslandLocationReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder placeholder;

	IslandLocationReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		placeholder = owner;
	}

	public Location getIslandLocation2(String placeholder, Player player) {
		if ((UskyblockPlaceholder.getApi(this.placeholder) == null)
				|| (!UskyblockPlaceholder.getApi(this.placeholder).isEnabled()))
			return null;
		return UskyblockPlaceholder.getApi(this.placeholder)
				.getPlayerInfo(player).getIslandLocation();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getIslandLocation2(placeholder, player);
	}
}
