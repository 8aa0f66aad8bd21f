package be.velledex.animatednamescore.eventhooks;

import me.simgar98.sellall.SellEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class SellAllHook extends BaseEventHook {

	/**
	 * Creates a new sellall hook
	 * 
	 * @param plugin This plugin
	 */
	public SellAllHook(Plugin plugin) {
		// The config template is generated before the onscreen-time entry is added to it, and the
		// hook is registered last.
		super(plugin, "sellall", 1);
		setName("SellAll");
		addCondition(EventCondition.PLUGIN, "SellAll");
		setDescription("SellAll plugin");
		setUrl("https://www.spigotmc.org/resources/sellall-sell-everything-in-one-go.1221/");
		setWhen("the player clicks a sellall sign");
		setWho("the player that clicked the sellall sign");

		generateConfig();
		getConfigTemplate().addComment(" The time to display the " + getActionName() + " on the screen (in millseconds)");
		getConfigTemplate().addEntry("onscreen-time", 5000);
		registerHook(this);
	}

	/** Events **/

	@Override
	public void start() {
	}

	@EventHandler
	public void onSellAll(SellEvent event) {
		Player player = event.getPlayer();

		enableEvent(player);
		// The event is enabled right away and a separate delayed task disables it again. Each sale
		// schedules its own task, so repeated sales each end the display on their own. The delay
		// is in ticks: onscreen-time is in milliseconds, 50 to a tick.
		getPlugin().getServer().getScheduler().runTaskLaterAsynchronously(getPlugin(), new Runnable() {

			@Override
			public void run() {
				disableEvent(player);
			}
		}, getConfig().getLong("onscreen-time") / 50);
	}

}
