// Stand-in for Essentials' User: only the members the plug-in calls; it returns what its caller set.
package com.earth2me.essentials;

public class User {
	private boolean jailed, vanished, afk, flyClickJump, powerToolsEnabled, canBuild, canInteractVanished;
	private long jailTimeout, lastHealTimestamp, lastOnlineActivity, lastTeleportTimestamp, lastLogin, lastLogout;

	/** Sets the flags in the order of their getters below. */
	public void setFlags(boolean jailed, boolean vanished, boolean afk, boolean flyClickJump, boolean powerToolsEnabled,
			boolean canBuild, boolean canInteractVanished) {
		this.jailed = jailed;
		this.vanished = vanished;
		this.afk = afk;
		this.flyClickJump = flyClickJump;
		this.powerToolsEnabled = powerToolsEnabled;
		this.canBuild = canBuild;
		this.canInteractVanished = canInteractVanished;
	}

	/** Sets the times in the order of their getters below. */
	public void setTimes(long jailTimeout, long lastHealTimestamp, long lastOnlineActivity, long lastTeleportTimestamp,
			long lastLogin, long lastLogout) {
		this.jailTimeout = jailTimeout;
		this.lastHealTimestamp = lastHealTimestamp;
		this.lastOnlineActivity = lastOnlineActivity;
		this.lastTeleportTimestamp = lastTeleportTimestamp;
		this.lastLogin = lastLogin;
		this.lastLogout = lastLogout;
	}

	public boolean isJailed() {
		return jailed;
	}

	public boolean isVanished() {
		return vanished;
	}

	public boolean isAfk() {
		return afk;
	}

	public boolean isFlyClickJump() {
		return flyClickJump;
	}

	public boolean arePowerToolsEnabled() {
		return powerToolsEnabled;
	}

	public boolean canBuild() {
		return canBuild;
	}

	public boolean canInteractVanished() {
		return canInteractVanished;
	}

	public long getJailTimeout() {
		return jailTimeout;
	}

	public long getLastHealTimestamp() {
		return lastHealTimestamp;
	}

	public long getLastOnlineActivity() {
		return lastOnlineActivity;
	}

	public long getLastTeleportTimestamp() {
		return lastTeleportTimestamp;
	}

	public long getLastLogin() {
		return lastLogin;
	}

	public long getLastLogout() {
		return lastLogout;
	}
}
