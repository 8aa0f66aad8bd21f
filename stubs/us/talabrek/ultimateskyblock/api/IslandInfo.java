// Stand-in for uSkyBlock's IslandInfo: only the members the plug-in calls; it returns what its caller set.
package us.talabrek.ultimateskyblock.api;

public class IslandInfo {
	private final boolean party;
	private final double level;

	public IslandInfo(boolean party, double level) {
		this.party = party;
		this.level = level;
	}

	public boolean isParty() {
		return party;
	}

	public double getLevel() {
		return level;
	}
}
