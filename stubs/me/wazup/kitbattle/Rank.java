// Stand-in for KitBattle's Rank: only the members the plug-in calls; it returns what its caller set.
package me.wazup.kitbattle;

public class Rank {
	private final String name;
	private final int requiredExp;

	public Rank(String name, int requiredExp) {
		this.name = name;
		this.requiredExp = requiredExp;
	}

	public String getName() {
		return name;
	}

	public int getRequiredExp() {
		return requiredExp;
	}
}
