package be.velledex.animatednamescore.placeholders;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.PlayerInfo;

/**
 * Resolves the player's home location; null stands for no value in every fallback.
 */
class HomeLocationReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder placeholder;

	HomeLocationReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		placeholder = owner;
	}

	public Location getHomeLocation(String placeholder, Player player) {
		if ((UskyblockPlaceholder.getApi(this.placeholder) == null)
				|| (!UskyblockPlaceholder.getApi(this.placeholder).isEnabled()))
			return null;
		PlayerInfo info = UskyblockPlaceholder.getApi(this.placeholder)
				.getPlayerInfo(player);
		// A player without a set home yields null, the same as a missing hook.
		if (info.getHomeLocation() == null)
			return null;
		return info.getHomeLocation();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getHomeLocation(placeholder, player);
	}
}
