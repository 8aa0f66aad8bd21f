package be.velledex.animatednamescore.message;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.m.YamlConfig;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.network.PlayerReflection;

import java.io.File;
import java.io.IOException;
import java.util.List;
import java.util.TreeMap;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Message manager<br>
 * <br>
 * This class provides an easy way of handling all your messages for different
 * languages.
 * 
 */
public class MessageManager {
	private String language = "en";
	private Plugin plugin = null;
	private static YamlConfig activeConfig = null;
	private static TreeMap<String, YamlConfig> languageFiles = new TreeMap<String, YamlConfig>();
	private static TreeMap<String, Object> pendingDefaults = new TreeMap<String, Object>();
	private static MessageManager instance = null;
	private int revision = 1;
	private boolean loaded = false;
	public static String userPlaceholder = "834"+"%%__USER__%%"+"273";
	/**
	 * Shown in place of a message that the language file lacks, followed by its key
	 */
	private static final String MISSING_MESSAGE = "&cMissing message for: &o";
	/**
	 * Create an instance of message manager<br>
	 * <br>
	 * Player messages are picked from the language file matching the
	 * player's locale.
	 * 
	 * @param plugin
	 *            Plugin instance
	 * @param lang
	 *            Language
	 */
	public MessageManager(Plugin plugin, String lang) {
		setLanguage(lang);
		setPlugin(plugin);
		// activeConfig, instance and languageFiles are static. Each new manager replaces the
		// shared active config and instance, and adds to or overwrites entries in languageFiles.
		activeConfig = new YamlConfig(plugin, "lang", "lang_" + lang);
		instance = this;
		File[] files = new File(plugin.getDataFolder() + "/lang").listFiles();
		for (int i = 0; i < files.length; i++) {
			if (files[i].isFile()) {
				if (files[i].getName().startsWith("lang_")) {
					// The key is the text after the first underscore, lowercased, with ".yml"
					// removed. "lang_EN.yml" becomes "en", and "lang_en_US.yml" also becomes "en".
					String fileLang = files[i].getName().split("_")[1]
							.toLowerCase().replace(".yml", "");
					ConsoleLogger.info("Loading language file: lang_" + fileLang);
					languageFiles.put(fileLang, new YamlConfig(plugin, "lang",
							files[i].getName().replace(".yml", "")));
				}
			}
		}
	}

	/**
	 * Get a MessageManager instance
	 * 
	 * @return MessageManager instance
	 */
	public static MessageManager getInstance() {
		return instance;
	}

	/**
	 * Get the message prefix from the language file
	 * 
	 * @param error
	 *            Use the error prefix
	 * @param sender
	 *            Message sender
	 * @return Prefix
	 */
	public static String getPrefix(boolean error, Object sender) {
		String prefix = "";
		if (error) {
			prefix = getMessageFor("prefix-error", sender);
		} else {
			prefix = getMessageFor("prefix", sender);
		}
		// Falls back to the normal prefix when the error prefix is empty or missing.
		if ("".equals(prefix) || prefix.equals(MISSING_MESSAGE + "prefix-error")) {
			prefix = getMessageFor("prefix", sender);
		}
		return prefix;
	}

	/**
	 * Get a message from the language file
	 * 
	 * @param key
	 *            Key to get
	 * @return The message string
	 */
	public static String getMessage(String key) {
		if (activeConfig == null) {
			// On first use, a manager for language "temp" is created; its constructor assigns
			// activeConfig.
			new MessageManager(BasePlugin.getInstance(), "temp").addDefaults();
		}
		String message = activeConfig.getConfig().getString(key);
		if (message == null) {
			// A missing key yields a visible coloured placeholder instead of null.
			message = MISSING_MESSAGE + key;
		}
		return message;
	}

	/**
	 * Get a message from the language file
	 * 
	 * @param key
	 *            Key to get
	 * @param sender
	 *            Message sender
	 * @return The message string
	 */
	public static String getMessageFor(String key, Object sender) {
		// Per-player files are used only for Player senders and only when the loaded file count is
		// not exactly one. Otherwise the active config answers.
		if (sender instanceof Player && languageFiles.size()!=1) {
			// A locale such as "en_US" is reduced to "en" to match file keys. Unknown languages
			// fall back to the active config.
			String playerLang = PlayerReflection.getLocale(((Player) sender)).split("_")[0];
			if (!languageFiles.containsKey(playerLang))
				return getMessage(key);
			
			String message = languageFiles.get(playerLang).getConfig().getString(key);
			if (message == null) {
				message = MISSING_MESSAGE + key;
			}
			return message;
		} else {
			return getMessage(key);
		}

	}

	/**
	 * Get a list from messages
	 * 
	 * @param key
	 *            Key to get
	 * @return List of messages
	 */
	public static List<String> getMessageList(String key) {
		return activeConfig.getConfig().getStringList(key);
	}

	/**
	 * Reload language file
	 */
	public static void reload() {
		activeConfig.reload();
	}

	/**
	 * Set a default value in the language file if it is not set <br>
	 * 
	 * @param defaultKey
	 *            Key
	 * @param defaultValue
	 *            Value of the key
	 */
	public void setDefault(final String defaultKey, final Object defaultValue) {
		if (activeConfig == null) {
			new MessageManager(BasePlugin.getInstance(), "temp").addDefaults();
		}
		pendingDefaults.put(defaultKey, defaultValue);
		// The write is deferred to the main thread. The value is set only if the key is absent, so
		// existing entries are kept. Save failures are ignored.
		BasePlugin.getInstance().getServer().getScheduler()
				.runTask(plugin, new Runnable() {
					public void run() {
						// Looks up the active config when the task runs, which may differ from
						// when setDefault was called.
						YamlConfiguration cfg = getActiveConfig().getConfig();
						if (cfg.get(defaultKey) == null) {
							cfg.set(defaultKey, defaultValue);
							try {
								cfg.save(getActiveConfig().getFile());
							} catch (IOException ex) {
							}

						}
					}
				});
	}

	/**
	 * Get the plugin instance using the message manager
	 * 
	 * @return Plugin instance
	 */
	public Plugin getPlugin() {
		return plugin;
	}

	/**
	 * Set the plugin instance using the message manager
	 * 
	 * @param plugin
	 *            Plugin instance
	 */
	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}

	/**
	 * Set the language
	 * 
	 * @param language
	 *            Language to set
	 */
	public void setLanguage(String language) {
		this.language = language;
	}

	public void addDefaults() {
		setDefault("prefix", "&f[&9" + getPlugin().getName() + "&f] ");
		setDefault("config-reload", "&aConfiguration reloaded!");
		setDefault("config-reset", "&cConfiguration has been reset!");
		setDefault("no-permission", "&cYou do not have permissions!");
		setDefault("invalid-arguments", "&cInvalid arguments!");
		setDefault("no-console", "&cThis command can only be used ingame");
		setDefault("list-page-range", "&cThe page can be from 1-{PAGES}!");
		setDefault("list-noitems", "&cNo items found!");
	}

	static YamlConfig getActiveConfig() {
		return activeConfig;
	}

}
