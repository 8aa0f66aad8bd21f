/*
 * Resolves uskyblock_islandrank_members to the size of the member list in the player's island
 * rank, using the replacer's default output when the API is absent or disabled or the player has
 * no island rank.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.IslandRank;

class IslandMembersReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	IslandMembersReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Integer getMemberCount(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return (Integer) getDefaultOutput();
		IslandRank rank = owner.getApi()
				.getIslandRank(player);
		if (rank == null)
			return (Integer) getDefaultOutput();
		return rank.getMembers().size();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getMemberCount(placeholder, player);
	}
}
