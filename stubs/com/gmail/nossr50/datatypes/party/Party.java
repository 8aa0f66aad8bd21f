// Stand-in for mcMMO's Party: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.datatypes.party;

import java.util.List;

import org.bukkit.entity.Player;

public class Party {
	private final List<Player> onlineMembers;

	public Party(List<Player> onlineMembers) {
		this.onlineMembers = onlineMembers;
	}

	public List<Player> getOnlineMembers() {
		return onlineMembers;
	}
}
