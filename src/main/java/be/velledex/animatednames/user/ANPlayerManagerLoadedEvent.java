/*
 * Fires itself through the Bukkit plugin manager as soon as it is constructed.
 */
package be.velledex.animatednames.user;

import be.velledex.animatednamescore.events.BaseEvent;

import org.bukkit.Bukkit;

public class ANPlayerManagerLoadedEvent extends BaseEvent {
	public ANPlayerManagerLoadedEvent(){
		Bukkit.getPluginManager().callEvent(this);
	}
}
