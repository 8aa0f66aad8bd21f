// Stand-in for uSkyBlock's API: only the members the plug-in calls; it returns what its caller set.
package us.talabrek.ultimateskyblock.api;

import org.bukkit.entity.Player;

public interface uSkyBlockAPI {
	boolean isEnabled();

	PlayerInfo getPlayerInfo(Player player);

	IslandRank getIslandRank(Player player);
}
