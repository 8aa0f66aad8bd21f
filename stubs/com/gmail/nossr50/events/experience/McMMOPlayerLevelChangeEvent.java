// Stand-in for mcMMO's McMMOPlayerLevelChangeEvent: only the members the plug-in calls; it returns what its caller set.
package com.gmail.nossr50.events.experience;

import com.gmail.nossr50.datatypes.experience.XPGainReason;
import com.gmail.nossr50.datatypes.skills.SkillType;

import org.bukkit.entity.Player;
import org.bukkit.event.CancellableEvent;

public abstract class McMMOPlayerLevelChangeEvent extends CancellableEvent {
	private final Player player;
	private final SkillType skill;
	private final int skillLevel;
	private final XPGainReason xpGainReason;

	public McMMOPlayerLevelChangeEvent(Player player, SkillType skill, int skillLevel, XPGainReason xpGainReason) {
		this.player = player;
		this.skill = skill;
		this.skillLevel = skillLevel;
		this.xpGainReason = xpGainReason;
	}

	public Player getPlayer() {
		return player;
	}

	public SkillType getSkill() {
		return skill;
	}

	public int getSkillLevel() {
		return skillLevel;
	}

	public XPGainReason getXpGainReason() {
		return xpGainReason;
	}
}
