// Stand-in for KitBattle's PlayerData: only the members the plug-in calls; it returns what its caller set.
package me.wazup.kitbattle;

public class PlayerData {
	private final String map;
	private final int kills;
	private final int deaths;
	private final int killstreak;
	private final int kitUnlockers;
	private final Kit kit;
	private final Rank rank;
	private final Rank nextRank;

	public PlayerData(String map, int kills, int deaths, int killstreak, int kitUnlockers, Kit kit, Rank rank,
			Rank nextRank) {
		this.map = map;
		this.kills = kills;
		this.deaths = deaths;
		this.killstreak = killstreak;
		this.kitUnlockers = kitUnlockers;
		this.kit = kit;
		this.rank = rank;
		this.nextRank = nextRank;
	}

	public String getMap() {
		return map;
	}

	public int getKills() {
		return kills;
	}

	public int getDeaths() {
		return deaths;
	}

	public int getKillstreak() {
		return killstreak;
	}

	public int getKitUnlockers() {
		return kitUnlockers;
	}

	public Kit getKit() {
		return kit;
	}

	public Rank getRank() {
		return rank;
	}

	public Rank getNextRank() {
		return nextRank;
	}
}
