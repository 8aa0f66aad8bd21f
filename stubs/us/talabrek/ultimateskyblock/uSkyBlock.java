// Stand-in for the uSkyBlock plug-in: only the members the plug-in calls; it returns what its caller set.
package us.talabrek.ultimateskyblock;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

import standin.StandInPlugin;
import us.talabrek.ultimateskyblock.api.IslandRank;
import us.talabrek.ultimateskyblock.api.PlayerInfo;
import us.talabrek.ultimateskyblock.api.uSkyBlockAPI;

public class uSkyBlock extends StandInPlugin implements uSkyBlockAPI {
	private final Map<UUID, PlayerInfo> infos = new ConcurrentHashMap<UUID, PlayerInfo>();
	private final Map<UUID, IslandRank> ranks = new ConcurrentHashMap<UUID, IslandRank>();

	public uSkyBlock() {
		super("uSkyBlock");
	}

	public void setPlayer(Player player, PlayerInfo info, IslandRank rank) {
		infos.put(player.getUniqueId(), info);
		ranks.put(player.getUniqueId(), rank);
	}

	@Override
	public PlayerInfo getPlayerInfo(Player player) {
		return infos.get(player.getUniqueId());
	}

	@Override
	public IslandRank getIslandRank(Player player) {
		return ranks.get(player.getUniqueId());
	}
}
