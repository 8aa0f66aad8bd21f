/*
 * Resolves uskyblock_islandrank_leadername to the leader's name in the player's island rank, using
 * the replacer's default output when the API is absent or disabled or the player has no island
 * rank.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.IslandRank;

class LeaderNameReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	LeaderNameReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public String getLeaderName(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return (String) getDefaultOutput();
		IslandRank rank = owner.getApi()
				.getIslandRank(player);
		if (rank == null)
			return (String) getDefaultOutput();
		return rank.getLeaderName();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLeaderName(placeholder, player);
	}
}
