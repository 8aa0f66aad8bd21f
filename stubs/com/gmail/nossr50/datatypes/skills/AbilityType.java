// Stand-in for mcMMO's AbilityType: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.datatypes.skills;

/**
 * A plain class whose values come from its constructor, unlike mcMMO, where AbilityType is an
 * enum.
 */
public class AbilityType {
	private final String name;
	private final String abilityOn;
	private final String abilityOff;
	private final String abilityRefresh;
	private final int cooldown;
	private final int maxLength;

	public AbilityType(String name, String abilityOn, String abilityOff, String abilityRefresh, int cooldown,
			int maxLength) {
		this.name = name;
		this.abilityOn = abilityOn;
		this.abilityOff = abilityOff;
		this.abilityRefresh = abilityRefresh;
		this.cooldown = cooldown;
		this.maxLength = maxLength;
	}

	public String getName() {
		return name;
	}

	public String getAbilityOn() {
		return abilityOn;
	}

	public String getAbilityOff() {
		return abilityOff;
	}

	public String getAbilityRefresh() {
		return abilityRefresh;
	}

	public int getCooldown() {
		return cooldown;
	}

	public int getMaxLength() {
		return maxLength;
	}
}
