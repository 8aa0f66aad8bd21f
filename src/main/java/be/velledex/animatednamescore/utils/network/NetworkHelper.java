package be.velledex.animatednamescore.utils.network;

import org.bukkit.plugin.Plugin;

/**
 * Holds the plugin that network tasks run for
 */
public class NetworkHelper {
	/**
	 * Static and null until setPlugin runs; a later call replaces it.
	 */
	private static Plugin plugin = null;

	public static void setPlugin(Plugin plugin) {
		NetworkHelper.plugin = plugin;
	}

	public static Plugin getPlugin() {
		return plugin;
	}
}
