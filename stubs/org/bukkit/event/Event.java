// Stand-in for the Bukkit API's Event: anything the plugin manager dispatches to listeners.
package org.bukkit.event;

public abstract class Event {
	public String getEventName() {
		return getClass().getSimpleName();
	}
}
