/*
 * Resolves uskyblock_islandrank_islandname to the island name in the player's island rank, using
 * the replacer's default output when the API is absent or disabled or the player has no island
 * rank.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.IslandRank;

class IslandNameReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	IslandNameReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public String getIslandName(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return (String) getDefaultOutput();
		IslandRank rank = owner.getApi()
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
