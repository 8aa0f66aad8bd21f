// Stand-in for KitBattle's API: the data of each player: only the members the plug-in calls; it returns what its caller set.
package me.wazup.kitbattle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class KitBattleAPI {
	private final Map<UUID, PlayerData> players = new ConcurrentHashMap<UUID, PlayerData>();

	public void setPlayerData(Player player, PlayerData data) {
		players.put(player.getUniqueId(), data);
	}

	public PlayerData getPlayerData(Player player) {
		return players.get(player.getUniqueId());
	}
}
