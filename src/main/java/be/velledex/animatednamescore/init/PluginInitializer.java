package be.velledex.animatednamescore.init;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.logging.ConsoleLogger;

import org.bukkit.plugin.Plugin;

/**
 * Last step of loading a plugin's configuration
 */
public class PluginInitializer {
	/**
	 * Report that the plugin is initialized, with its framework version
	 * 
	 * @param plugin
	 *            Plugin
	 */
	public static void initialize(Plugin plugin) {
		// A plugin not built on BasePlugin reports "?" as its framework version.
		String framework = plugin instanceof BasePlugin ? ((BasePlugin) plugin).getFrameworkVersion() : "?";
		ConsoleLogger.info(plugin.getName() + " v" + plugin.getDescription().getVersion()
				+ " initialized (framework v" + framework + ")");
	}
}
