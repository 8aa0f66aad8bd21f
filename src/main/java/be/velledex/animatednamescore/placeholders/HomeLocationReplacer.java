/*
 * Resolves uskyblock_home to the player's uSkyBlock home location, or null when the API is missing
 * or disabled or no home is set.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.Location;
import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.PlayerInfo;

class HomeLocationReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	HomeLocationReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Location getHomeLocation(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return null;
		PlayerInfo info = owner.getApi()
				.getPlayerInfo(player);
		// A player without a home yields null, the same result as a missing API, so callers cannot
		// tell the two apart.
		if (info.getHomeLocation() == null)
			return null;
		return info.getHomeLocation();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getHomeLocation(placeholder, player);
	}
}
