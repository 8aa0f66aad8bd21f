// Stand-in for KingKits' API: scores, kill streaks and kits of players: only the members the plug-in calls; it returns what its caller set.
package com.faris.kingkits;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class KingKitsAPI {
	private static final Map<UUID, Object[]> players = new ConcurrentHashMap<UUID, Object[]>();

	public static void setPlayer(UUID uuid, int score, long killstreak, String kit) {
		players.put(uuid, new Object[] { score, killstreak, kit });
	}

	public static int getScore(UUID uuid) {
		Object[] data = players.get(uuid);
		return data == null ? 0 : (Integer) data[0];
	}

	public static long getKillstreak(Player player) {
		Object[] data = players.get(player.getUniqueId());
		return data == null ? 0 : (Long) data[1];
	}

	public static String getKit(Player player) {
		Object[] data = players.get(player.getUniqueId());
		return data == null ? null : (String) data[2];
	}
}
