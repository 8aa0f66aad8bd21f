// Stand-in for MobArena's ArenaStartEvent: only the members the plug-in calls; it returns what its caller set.
package com.garbagemule.MobArena.events;

import com.garbagemule.MobArena.framework.Arena;

import org.bukkit.event.Event;

public class ArenaStartEvent extends Event {
	private final Arena arena;

	public ArenaStartEvent(Arena arena) {
		this.arena = arena;
	}

	public Arena getArena() {
		return arena;
	}
}
