package be.velledex.animatednamescore.network;

import be.velledex.animatednamescore.logging.ConsoleLogger;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Looks at the plugins installed next to a plugin
 */
public class PluginHelper {
	/**
	 * Log the other installed plugins
	 * 
	 * @param plugin
	 *            Plugin
	 */
	public static void initialize(Plugin plugin) {
		StringBuilder others = new StringBuilder();
		for (Plugin other : Bukkit.getPluginManager().getPlugins()) {
			// Compares by reference to skip the plugin itself. A separator goes before every name
			// but the first.
			if (other != plugin)
				others.append(others.length() == 0 ? "" : ", ").append(other.getName());
		}
		ConsoleLogger.info(plugin.getName() + " runs next to: " + (others.length() == 0 ? "no other plugins" : others));
	}
}
