// Stand-in for WorldGuard's ProtectedRegion: a box of blocks with owners and members: only the members the plug-in calls; it returns what its caller set.
package com.sk89q.worldguard.protection.regions;

import com.sk89q.worldguard.LocalPlayer;
import com.sk89q.worldguard.domains.DefaultDomain;

import org.bukkit.Location;

public class ProtectedRegion {
	private final String id;
	private final int[] min;
	private final int[] max;
	private final DefaultDomain owners = new DefaultDomain();
	private final DefaultDomain members = new DefaultDomain();

	public ProtectedRegion(String id, int[] min, int[] max) {
		this.id = id;
		this.min = min;
		this.max = max;
	}

	public String getId() {
		return id;
	}

	public DefaultDomain getOwners() {
		return owners;
	}

	public DefaultDomain getMembers() {
		return members;
	}

	public boolean isOwner(LocalPlayer player) {
		return owners.getPlayers().contains(player.getName().toLowerCase());
	}

	public boolean contains(Location location) {
		double[] point = { location.getX(), location.getY(), location.getZ() };
		for (int i = 0; i < 3; i++) {
			if (point[i] < min[i] || point[i] >= max[i] + 1)
				return false;
		}
		return true;
	}

	public int volume() {
		return (max[0] - min[0] + 1) * (max[1] - min[1] + 1) * (max[2] - min[2] + 1);
	}
}
