// Stand-in for mcMMO's McMMOPlayerLevelUpEvent: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.events.experience;

import com.gmail.nossr50.datatypes.experience.XPGainReason;
import com.gmail.nossr50.datatypes.skills.SkillType;

import org.bukkit.entity.Player;

public class McMMOPlayerLevelUpEvent extends McMMOPlayerLevelChangeEvent {
	private final int levelsGained;

	public McMMOPlayerLevelUpEvent(Player player, SkillType skill, int skillLevel, int levelsGained, XPGainReason xpGainReason) {
		super(player, skill, skillLevel, xpGainReason);
		this.levelsGained = levelsGained;
	}

	public int getLevelsGained() {
		return levelsGained;
	}
}
