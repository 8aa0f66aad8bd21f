/*
 * Resolves uskyblock_hasisland to the uSkyBlock flag telling whether the player has an island,
 * reporting false when the API is missing or disabled.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

class HasIslandReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	HasIslandReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Boolean hasIsland(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return Boolean.valueOf(false);
		return owner.getApi()
				.getPlayerInfo(player).getHasIsland();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return hasIsland(placeholder, player);
	}
}
