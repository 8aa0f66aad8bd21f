package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

/**
 * Reports whether the player owns an island; false when the hook is absent or disabled.
 */
class HasIslandReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder placeholder;

	HasIslandReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		placeholder = owner;
	}

	public Boolean hasIsland(String placeholder, Player player) {
		if ((UskyblockPlaceholder.getApi(this.placeholder) == null)
				|| (!UskyblockPlaceholder.getApi(this.placeholder).isEnabled()))
			return Boolean.valueOf(false);
		return UskyblockPlaceholder.getApi(this.placeholder)
				.getPlayerInfo(player).getHasIsland();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return hasIsland(placeholder, player);
	}
}
