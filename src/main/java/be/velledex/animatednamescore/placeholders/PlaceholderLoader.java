/*
 * Rebuilds the placeholder groups: it clears the registry, then creates each listed class of this
 * package by name through a constructor taking a Plugin. It can log the heap change for each
 * class, and finally fires PlaceholdersLoadedEvent. A class that is absent or throws is logged and
 * skipped.
 */
package be.velledex.animatednamescore.placeholders;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.placeholders.events.PlaceholdersLoadedEvent;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Creates every placeholder group
 */
public class PlaceholderLoader {
	/**
	 * Create the placeholder groups anew, then fire PlaceholdersLoadedEvent
	 * 
	 * @param plugin
	 *            Plugin
	 * @param logMemory
	 *            Log the memory each group takes
	 */
	public static void load(Plugin plugin, boolean logMemory) {
		// Clearing first also resets the used-group filter, so a reload starts from an empty
		// registry.
		Placeholder.clearPlaceholders();
		String[] groups = { "PlaceholderManager", "ArmorPlaceholder", "EconomyPlaceholder",
				"EnchantmentTokensPlaceholder", "EnjinPlaceholder", "EntitiesPlaceholder", "EssentialsPlaceholder",
				"KingKitsPlaceholder", "KitBattlePlaceholder", "PermissionsPlaceholder", "PingerPlaceholder",
				"PlayerEffectsPlaceholder", "UskyblockPlaceholder", "WorldBorderPlaceholder",
				"WorldGuardPlaceholder" };
		Runtime runtime = Runtime.getRuntime();
		for (String group : groups) {
			// The logged figure is only a difference in heap use, so garbage collection in between
			// can make it zero or negative.
			long before = runtime.totalMemory() - runtime.freeMemory();
			try {
				Class.forName(PlaceholderLoader.class.getPackage().getName() + "." + group)
						.getConstructor(Plugin.class).newInstance(plugin);
			} catch (Throwable ex) {
				ConsoleLogger.error("Unable to load " + group + "!");
				ConsoleLogger.error(ex);
			}
			if (logMemory)
				ConsoleLogger.info(group + " uses " + (runtime.totalMemory() - runtime.freeMemory() - before) / 1024
						+ " KB");
		}
		Bukkit.getPluginManager().callEvent(new PlaceholdersLoadedEvent());
	}
}
