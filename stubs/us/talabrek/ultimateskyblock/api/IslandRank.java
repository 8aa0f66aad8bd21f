// Stand-in for uSkyBlock's IslandRank: only the members the plug-in calls; it returns what its caller set.
package us.talabrek.ultimateskyblock.api;

import java.util.List;

public class IslandRank {
	private final String islandName;
	private final String leaderName;
	private final List<String> members;
	private final int rank;

	public IslandRank(String islandName, String leaderName, List<String> members, int rank) {
		this.islandName = islandName;
		this.leaderName = leaderName;
		this.members = members;
		this.rank = rank;
	}

	public String getIslandName() {
		return islandName;
	}

	public String getLeaderName() {
		return leaderName;
	}

	public List<String> getMembers() {
		return members;
	}

	public int getRank() {
		return rank;
	}
}
