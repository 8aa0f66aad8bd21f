// Stand-in for uSkyBlock's ChallengeCompletion: only the members the plug-in calls; it returns what its caller set.
package us.talabrek.ultimateskyblock.api;

public class ChallengeCompletion {
	private final String name;
	private final long cooldownUntil;
	private final int timesCompleted;
	private final int timesCompletedInCooldown;

	public ChallengeCompletion(String name, long cooldownUntil, int timesCompleted, int timesCompletedInCooldown) {
		this.name = name;
		this.cooldownUntil = cooldownUntil;
		this.timesCompleted = timesCompleted;
		this.timesCompletedInCooldown = timesCompletedInCooldown;
	}

	public String getName() {
		return name;
	}

	public long getCooldownUntil() {
		return cooldownUntil;
	}

	public long getCooldownInMillis() {
		return Math.max(0, cooldownUntil - System.currentTimeMillis());
	}

	public int getTimesCompleted() {
		return timesCompleted;
	}

	public int getTimesCompletedInCooldown() {
		return timesCompletedInCooldown;
	}
}
