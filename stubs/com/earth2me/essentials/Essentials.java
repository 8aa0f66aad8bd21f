// Stand-in for the Essentials plug-in: only the members the plug-in calls; it returns what its caller set.
package com.earth2me.essentials;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

import standin.StandInPlugin;

public class Essentials extends StandInPlugin {
	private final Jails jails = new Jails();
	private final Map<UUID, User> users = new ConcurrentHashMap<UUID, User>();

	public Essentials() {
		super("Essentials");
	}

	public Jails getJails() {
		return jails;
	}

	public User getUser(Player player) {
		return users.computeIfAbsent(player.getUniqueId(), uuid -> new User());
	}
}
