// Stand-in for uSkyBlock's PlayerInfo: only the members the plug-in calls; it returns what its caller set.
package us.talabrek.ultimateskyblock.api;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;

public class PlayerInfo {
	private final String displayName;
	private final IslandInfo islandInfo;
	private final Location islandLocation;
	private final Location homeLocation;
	private final List<ChallengeCompletion> challenges = new ArrayList<ChallengeCompletion>();

	public PlayerInfo(String displayName, IslandInfo islandInfo, Location islandLocation, Location homeLocation) {
		this.displayName = displayName;
		this.islandInfo = islandInfo;
		this.islandLocation = islandLocation;
		this.homeLocation = homeLocation;
	}

	public String getDisplayName() {
		return displayName;
	}

	public boolean getHasIsland() {
		return islandInfo != null;
	}

	public IslandInfo getIslandInfo() {
		return islandInfo;
	}

	public Location getIslandLocation() {
		return islandLocation;
	}

	public Location getHomeLocation() {
		return homeLocation;
	}

	public List<ChallengeCompletion> getChallenges() {
		return challenges;
	}
}
