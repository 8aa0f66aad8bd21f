package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.IslandRank;

/**
 * Resolves the island name from the player's island rank, or the default output when there is no
 * rank.
 */
class IslandNameReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder placeholder;

	IslandNameReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		placeholder = owner;
	}

	public String getIslandName(String placeholder, Player player) {
		// Covers both a missing hook and a disabled uSkyBlock plugin.
		if ((UskyblockPlaceholder.getApi(this.placeholder) == null)
				|| (!UskyblockPlaceholder.getApi(this.placeholder).isEnabled()))
			return (String) getDefaultOutput();
		IslandRank rank = UskyblockPlaceholder.getApi(this.placeholder)
				.getIslandRank(player);
		if (rank == null)
			return (String) getDefaultOutput();
		return rank.getIslandName();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getIslandName(placeholder, player);
	}
}
