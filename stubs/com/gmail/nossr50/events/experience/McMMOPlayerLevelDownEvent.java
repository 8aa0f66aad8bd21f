// Stand-in for mcMMO's McMMOPlayerLevelDownEvent: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.events.experience;

import com.gmail.nossr50.datatypes.experience.XPGainReason;
import com.gmail.nossr50.datatypes.skills.SkillType;

import org.bukkit.entity.Player;

public class McMMOPlayerLevelDownEvent extends McMMOPlayerLevelChangeEvent {
	private final int levelsLost;

	public McMMOPlayerLevelDownEvent(Player player, SkillType skill, int skillLevel, int levelsLost, XPGainReason xpGainReason) {
		super(player, skill, skillLevel, xpGainReason);
		this.levelsLost = levelsLost;
	}

	public int getLevelsLost() {
		return levelsLost;
	}
}
