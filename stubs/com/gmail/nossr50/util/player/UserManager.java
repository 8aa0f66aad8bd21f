// Stand-in for mcMMO's UserManager: the mcMMO data of online players: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.util.player;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import com.gmail.nossr50.datatypes.player.McMMOPlayer;

import org.bukkit.entity.Player;

public class UserManager {
	private static final Map<Player, McMMOPlayer> players = new ConcurrentHashMap<Player, McMMOPlayer>();

	public static void track(Player player, McMMOPlayer mcMMOPlayer) {
		players.put(player, mcMMOPlayer);
	}

	public static boolean hasPlayerDataKey(Player player) {
		return players.containsKey(player);
	}

	public static McMMOPlayer getPlayer(Player player) {
		return players.get(player);
	}
}
