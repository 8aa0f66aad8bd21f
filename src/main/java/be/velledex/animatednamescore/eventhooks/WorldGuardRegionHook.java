/*
 * Declares a WorldGuard region hook with its descriptive texts and a condition that requires the
 * WorldGuard plugin, then registers it; start is empty, so the hook attaches no behaviour.
 */
package be.velledex.animatednamescore.eventhooks;

import org.bukkit.plugin.Plugin;

/**
 * Event hook: Worldguard region
 * 
 */
public class WorldGuardRegionHook extends BaseEventHook {

	public WorldGuardRegionHook(Plugin plugin) {
		super(plugin, "worldguard-region", 1);
		setName("WorldGuard Region");
		addCondition(EventCondition.PLUGIN, "WorldGuard");
		setDescription("WorldGuard region triggers");
		setUrl("http://dev.bukkit.org/bukkit-plugins/worldguard/");
		setWhen("the player enters/leaves a region");
		setWho("the player that enters the region");
		registerHook(this);
	}

	/**
	 * Start the hook
	 */
	public void start() {

	}

}
