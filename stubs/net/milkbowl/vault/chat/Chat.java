// Stand-in for Vault's Chat service: prefixes and suffixes of groups and players per world: only the members the plug-in calls; it returns what its caller set.
package net.milkbowl.vault.chat;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.entity.Player;

public class Chat {
	private final Map<String, String> values = new ConcurrentHashMap<String, String>();

	private String get(String key) {
		String value = values.get(key);
		return value == null ? "" : value;
	}

	public void setGroupPrefix(String world, String group, String prefix) {
		values.put("gp/" + world + "/" + group, prefix);
	}

	public void setGroupSuffix(String world, String group, String suffix) {
		values.put("gs/" + world + "/" + group, suffix);
	}

	public void setPlayerPrefix(String world, OfflinePlayer player, String prefix) {
		values.put("pp/" + world + "/" + player.getUniqueId(), prefix);
	}

	public void setPlayerSuffix(String world, OfflinePlayer player, String suffix) {
		values.put("ps/" + world + "/" + player.getUniqueId(), suffix);
	}

	public String getGroupPrefix(String world, String group) {
		return get("gp/" + world + "/" + group);
	}

	public String getGroupPrefix(World world, String group) {
		return getGroupPrefix(world.getName(), group);
	}

	public String getGroupSuffix(String world, String group) {
		return get("gs/" + world + "/" + group);
	}

	public String getGroupSuffix(World world, String group) {
		return getGroupSuffix(world.getName(), group);
	}

	public String getPlayerPrefix(String world, OfflinePlayer player) {
		return get("pp/" + world + "/" + player.getUniqueId());
	}

	public String getPlayerPrefix(Player player) {
		return getPlayerPrefix(player.getWorld().getName(), player);
	}

	public String getPlayerSuffix(String world, OfflinePlayer player) {
		return get("ps/" + world + "/" + player.getUniqueId());
	}

	public String getPlayerSuffix(Player player) {
		return getPlayerSuffix(player.getWorld().getName(), player);
	}
}
