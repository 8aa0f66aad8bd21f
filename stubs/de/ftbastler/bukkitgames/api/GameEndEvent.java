// Stand-in for BukkitGames's GameEndEvent: only the members the plug-in calls; it returns what its caller set.
package de.ftbastler.bukkitgames.api;

import org.bukkit.event.Event;

public class GameEndEvent extends Event {
}
