package be.velledex.animatednamescore.eventhooks;

import org.bukkit.entity.Player;

/**
 * Callbacks that show and hide an event for one player. A message is passed in both directions.
 */
public interface TriggerEvent {
	/**
	 * Triggered when the event is fired
	 * 
	 * @param player  Player
	 * @param message Message
	 */
	public void enableEvent(Player player, String message);

	/**
	 * Triggered when the event needs to be disabled
	 * 
	 * @param player Player
	 */
	public void disableEvent(Player player, String message);
}
