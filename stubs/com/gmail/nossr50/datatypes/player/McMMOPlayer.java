// Stand-in for mcMMO's McMMOPlayer: a player's level and experience per skill: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.datatypes.player;

import java.util.HashMap;
import java.util.Map;

import com.gmail.nossr50.datatypes.skills.SkillType;

public class McMMOPlayer {
	private final Map<SkillType, float[]> skills = new HashMap<SkillType, float[]>();

	/** Sets a skill's level, experience in the level, and experience needed for the next level. */
	public void setSkill(SkillType skill, int level, float xpLevelRaw, int xpToLevel) {
		skills.put(skill, new float[] { level, xpLevelRaw, xpToLevel });
	}

	private float get(SkillType skill, int index) {
		float[] values = skills.get(skill);
		return values == null ? 0 : values[index];
	}

	public int getSkillLevel(SkillType skill) {
		return (int) get(skill, 0);
	}

	public int getSkillXpLevel(SkillType skill) {
		return (int) get(skill, 1);
	}

	public float getSkillXpLevelRaw(SkillType skill) {
		return get(skill, 1);
	}

	public int getXpToLevel(SkillType skill) {
		return (int) get(skill, 2);
	}
}
