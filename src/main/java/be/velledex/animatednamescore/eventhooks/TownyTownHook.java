/*
 * Enables the event while a player stands on town land and disables it when they step out into
 * unclaimed land. Plot changes drive both directions. A join check covers players who log in while
 * already inside a town.
 */
package be.velledex.animatednamescore.eventhooks;

import com.palmergames.bukkit.towny.event.PlayerChangePlotEvent;
import com.palmergames.bukkit.towny.object.TownBlock;
import com.palmergames.bukkit.towny.object.TownyUniverse;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

public class TownyTownHook extends BaseEventHook {

	/**
	 * Creates a new towny town hook
	 * 
	 * @param plugin This plugin
	 */
	public TownyTownHook(Plugin plugin) {
		super(plugin, "towny-town", 1);
		setName("Towny Town");
		addCondition(EventCondition.PLUGIN, "Towny");
		setDescription("Towny Advanced");
		setUrl("http://towny.palmergames.com/");
		setWhen("the player enters/leaves a town");
		setWho("the player that enters the arena");
		registerHook(this);
	}

	@Override
	public void start() {
	}

	/** Events **/
	@EventHandler
	public void onJoinInTown(PlayerJoinEvent event) {
		try {
			// A missing town block throws here as a NullPointerException, and the catch treats
			// that or any other failure as being outside a town.
			if (TownyUniverse.getTownBlock(event.getPlayer().getLocation()).getTown() != null)
				enableEvent(event.getPlayer());
		} catch (Exception ex) {
			// Was not in town
		}
	}

	@EventHandler
	public void onTownEnter(PlayerChangePlotEvent event) {
		TownBlock toBlock = null;
		TownBlock fromBlock = null;
		try {
			toBlock = event.getTo().getTownBlock();
		} catch (Exception ex) {

		}

		try {
			fromBlock = event.getFrom().getTownBlock();
		} catch (Exception ex) {

		}

		// Only moves from wilderness into a town or from a town into wilderness act. Walking from
		// one town block into another, even one in a different town, changes nothing.
		if (toBlock != null && fromBlock == null) {
			enableEvent(event.getPlayer());
		} else if (toBlock == null && fromBlock != null) {
			disableEvent(event.getPlayer());
		}
	}
}
