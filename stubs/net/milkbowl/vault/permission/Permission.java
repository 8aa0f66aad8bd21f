// Stand-in for Vault's Permission service: the groups of each player per world; the first is the primary group: only the members the plug-in calls; it returns what its caller set.
package net.milkbowl.vault.permission;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

public class Permission {
	private final Map<String, String[]> groups = new ConcurrentHashMap<String, String[]>();

	public void setPlayerGroups(String world, OfflinePlayer player, String... playerGroups) {
		groups.put(world + "/" + player.getUniqueId(), playerGroups);
	}

	public String[] getPlayerGroups(String world, OfflinePlayer player) {
		String[] found = groups.get(world + "/" + player.getUniqueId());
		return found == null ? new String[0] : found;
	}

	public String[] getPlayerGroups(Player player) {
		return getPlayerGroups(player.getWorld().getName(), player);
	}

	public String getPrimaryGroup(String world, OfflinePlayer player) {
		String[] found = getPlayerGroups(world, player);
		return found.length == 0 ? null : found[0];
	}

	public String getPrimaryGroup(Player player) {
		return getPrimaryGroup(player.getWorld().getName(), player);
	}
}
