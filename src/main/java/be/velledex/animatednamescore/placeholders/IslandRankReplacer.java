/*
 * Resolves uskyblock_islandrank_rank to the rank number in the player's island rank, using the
 * replacer's default output when the API is absent or disabled or the player has no island rank.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.IslandRank;

class IslandRankReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	IslandRankReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Integer getRank(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return (Integer) getDefaultOutput();
		IslandRank rank = owner.getApi()
				.getIslandRank(player);
		if (rank == null)
			return (Integer) getDefaultOutput();
		return rank.getRank();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getRank(placeholder, player);
	}
}
