// Stand-in for SellAll's SellEvent: only the members the plug-in calls; it returns what its caller set.
package me.simgar98.sellall;

import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerEvent;

public class SellEvent extends PlayerEvent {
	public SellEvent(Player player) {
		super(player);
	}
}
