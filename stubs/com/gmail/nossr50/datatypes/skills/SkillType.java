// Stand-in for mcMMO's SkillType: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.datatypes.skills;

/**
 * A class built by the caller, unlike mcMMO's SkillType enum. Its flags stay false until setFlags
 * is called.
 */
public class SkillType {
	private final String name;
	private final int maxLevel;
	private final int xpModifier;
	private final AbilityType ability;
	private boolean doubleDropsDisabled;
	private boolean hardcoreStatLossEnabled;
	private boolean hardcoreVampirismEnabled;
	private boolean pveEnabled;
	private boolean pvpEnabled;
	private boolean childSkill;

	public SkillType(String name, int maxLevel, int xpModifier, AbilityType ability) {
		this.name = name;
		this.maxLevel = maxLevel;
		this.xpModifier = xpModifier;
		this.ability = ability;
	}

	/** Sets the skill's flags in the order of their getters below. */
	public SkillType setFlags(boolean doubleDropsDisabled, boolean hardcoreStatLossEnabled,
			boolean hardcoreVampirismEnabled, boolean pveEnabled, boolean pvpEnabled, boolean childSkill) {
		this.doubleDropsDisabled = doubleDropsDisabled;
		this.hardcoreStatLossEnabled = hardcoreStatLossEnabled;
		this.hardcoreVampirismEnabled = hardcoreVampirismEnabled;
		this.pveEnabled = pveEnabled;
		this.pvpEnabled = pvpEnabled;
		this.childSkill = childSkill;
		return this;
	}

	public String getName() {
		return name;
	}

	public int getMaxLevel() {
		return maxLevel;
	}

	public int getXpModifier() {
		return xpModifier;
	}

	public AbilityType getAbility() {
		return ability;
	}

	public boolean getDoubleDropsDisabled() {
		return doubleDropsDisabled;
	}

	public boolean getHardcoreStatLossEnabled() {
		return hardcoreStatLossEnabled;
	}

	public boolean getHardcoreVampirismEnabled() {
		return hardcoreVampirismEnabled;
	}

	public boolean getPVEEnabled() {
		return pveEnabled;
	}

	public boolean getPVPEnabled() {
		return pvpEnabled;
	}

	public boolean isChildSkill() {
		return childSkill;
	}
}
