// Stand-in for ChatReaction's ReactionStartEvent: only the members the plug-in calls; it returns what its caller set.
package me.clip.chatreaction.events;

import org.bukkit.event.Event;

public class ReactionStartEvent extends Event {
}
