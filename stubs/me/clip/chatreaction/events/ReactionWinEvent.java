// Stand-in for ChatReaction's ReactionWinEvent: only the members the plug-in calls; it returns what its caller set.
package me.clip.chatreaction.events;

import org.bukkit.event.Event;

public class ReactionWinEvent extends Event {
}
