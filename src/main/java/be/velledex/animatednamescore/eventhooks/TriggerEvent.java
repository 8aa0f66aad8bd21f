package be.velledex.animatednamescore.eventhooks;

import org.bukkit.entity.Player;

/**
 * Callbacks that show and hide an event for one player. The hook's action is passed in both
 * directions.
 */
public interface TriggerEvent {
	/**
	 * Triggered when the event is fired
	 * 
	 * @param player  Player
	 * @param action  What the hook shows, for example a team name
	 */
	public void enableEvent(Player player, String action);

	/**
	 * Triggered when the event needs to be disabled
	 * 
	 * @param player Player
	 */
	public void disableEvent(Player player, String action);
}
