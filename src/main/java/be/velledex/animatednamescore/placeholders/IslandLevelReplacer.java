/*
 * Resolves uskyblock_level to the level of the island named in the player's uSkyBlock record,
 * returning 0.0 when there is no API, no island info, or no own island and the info is not a
 * party.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;

import us.talabrek.ultimateskyblock.api.IslandInfo;
import us.talabrek.ultimateskyblock.api.PlayerInfo;

class IslandLevelReplacer extends OnlinePlaceholderReplacer {
	final UskyblockPlaceholder owner;

	IslandLevelReplacer(UskyblockPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public Double getIslandLevel(String placeholder, Player player) {
		if ((owner.getApi() == null)
				|| (!owner.getApi().isEnabled()))
			return 0.0D;
		PlayerInfo info = owner.getApi()
				.getPlayerInfo(player);
		if (!info.getHasIsland() && info.getIslandInfo() == null) {
			return 0.0D;
		}
		// Without an own island only a party island counts: hasIsland false with non-party info
		// gives 0.0, with party info its level.
		if (!info.getHasIsland() && !info.getIslandInfo().isParty()) {
			return 0.0D;
		}
		IslandInfo islandinfo = info.getIslandInfo();
		if (islandinfo == null)
			return 0.0D;
		return islandinfo.getLevel();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getIslandLevel(placeholder, player);
	}
}
