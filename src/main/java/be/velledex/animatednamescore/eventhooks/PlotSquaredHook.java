/*
 * Enables the event when a player enters a PlotSquared plot and disables it when that player
 * leaves one. The hook keeps no state of its own, which is why start() is empty.
 */
package be.velledex.animatednamescore.eventhooks;

import com.plotsquared.bukkit.events.PlayerEnterPlotEvent;
import com.plotsquared.bukkit.events.PlayerLeavePlotEvent;

import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class PlotSquaredHook extends BaseEventHook {

	public PlotSquaredHook(Plugin plugin) {
		super(plugin, "plotsquared-plot", 1);
		setName("PlotSquared Plot");
		addCondition(EventCondition.PLUGIN, "PlotSquared");
		setDescription("PlotSquared Plot");
		setUrl("https://www.spigotmc.org/resources/plotsquared.1177/");
		setWhen("the player enters/leaves a plot");
		setWho("the player that enters the plot");
		registerHook(this);
	}

	@EventHandler
	public void onPlotEnter(PlayerEnterPlotEvent event) {
		// Only the leave handler below ends the event, since there is no timer.
		this.enableEvent(event.getPlayer());
	}
	
	@EventHandler
	public void onPlotLeave(PlayerLeavePlotEvent event) {
		this.disableEvent(event.getPlayer());
	}

	@Override
	public void start() {

	}
}
