package be.velledex.animatednamescore.config;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.m.YamlConfig;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * The plugin's config.yml. A file whose "config" key is below the version is set aside and
 * written anew from the plugin's resource.
 */
public class ConfigManager {
	/**
	 * Stays -1 until setVersion is called, which must happen before load.
	 */
	private static int version = -1;
	private static Plugin plugin = null;
	private static YamlConfig config = null;

	public static void setVersion(int version) {
		ConfigManager.version = version;
	}

	/**
	 * Load config.yml from the plugin's data folder
	 * 
	 * @param plg
	 *            Plugin
	 */
	public static void load(Plugin plg) {
		plugin = plg;
		// The version in effect at load time is the one used; a later setVersion needs another
		// load.
		config = new YamlConfig(plg, "", "config", false, version);
	}

	public static YamlConfiguration getConfig() {
		// load must have run first, or config is null and this throws.
		return config.getConfig();
	}

	/**
	 * Get the text of config.yml
	 * 
	 * @return File contents, comments included
	 */
	public static String getConfigContents() {
		try {
			// Reads the raw text, because YamlConfiguration would drop the comments.
			return new String(Files.readAllBytes(config.getFile().toPath()), StandardCharsets.UTF_8);
		} catch (IOException ex) {
			ConsoleLogger.error(ex);
			// An empty string means the file could not be read.
			return "";
		}
	}

	/**
	 * Replace config.yml with the plugin's default and load it
	 */
	public static void resetConfiguration() {
		File file = config.getFile();
		// If the delete fails, the error is logged and the existing file is loaded again.
		if (file != null && file.exists() && !file.delete())
			ConsoleLogger.error("Unable to delete " + file + "!");
		load(plugin);
	}
}
