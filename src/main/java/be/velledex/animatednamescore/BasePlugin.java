package be.velledex.animatednamescore;

import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.commands.AboutCommand;
import be.velledex.animatednamescore.commands.ChangelogCommand;
import be.velledex.animatednamescore.commands.ConfigUploadCommand;
import be.velledex.animatednamescore.commands.LogUploadCommand;
import be.velledex.animatednamescore.commands.PermissionsCommand;
import be.velledex.animatednamescore.commands.ReloadCommand;
import be.velledex.animatednamescore.commands.ResetCommand;
import be.velledex.animatednamescore.config.ConfigManager;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.p.ApiClient;
import be.velledex.animatednamescore.p.ApiServer;
import be.velledex.animatednamescore.p.GetConfigAction;
import be.velledex.animatednamescore.utils.HashUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * Base of a plugin built on the framework. onEnable runs the load and register steps in order:
 * dependencies, configuration, managers, commands, listeners, schedulers and channels.
 */
public abstract class BasePlugin extends JavaPlugin {
	private static final String FRAMEWORK_VERSION = "1.0.0";
	private static BasePlugin instance = null;
	/**
	 * The framework's own sub-commands, picked up by the plugin's root command
	 */
	private final List<SubCommand> frameworkCommands = new ArrayList<SubCommand>();

	public static BasePlugin getInstance() {
		return instance;
	}

	@Override
	public void onEnable() {
		// Set first, so every load and register step below can reach the plugin through
		// getInstance.
		instance = this;
		PluginManager pm = getServer().getPluginManager();
		// Configuration is loaded before the managers, commands and listeners that read it.
		loadDependencies(pm);
		loadConfiguration();
		registerManagers();
		registerCommands();
		registerListeners(pm);
		registerSchedulers();
		registerChannels();
	}

	@Override
	public void onDisable() {
		// Stopping and clearing the server lets initRemoteSync start a new one after the plugin is
		// enabled again.
		if (ApiServer.getInstance() != null) {
			ApiServer.getInstance().stop();
			ApiServer.setInstance(null);
		}
	}

	public void loadDependencies(PluginManager pm) {
		// Plugins hook their soft dependencies here
	}

	/**
	 * Load config.yml
	 */
	public void loadConfiguration() {
		ConfigManager.load(this);
	}

	/**
	 * Share the configuration with other servers, or follow another server's configuration, as
	 * the "remote-sync" section of config.yml says. A follower writes the fetched configuration
	 * to its config.yml, keeping its own "remote-sync" section.
	 */
	public void initRemoteSync() {
		// Reads config.yml from disk again, so the remote-sync section used below is the current
		// one.
		ConfigManager.load(this);
		YamlConfiguration config = ConfigManager.getConfig();
		// A missing key becomes the text "null", which matches neither mode, so nothing is shared
		// or fetched.
		String mode = String.valueOf(config.getString("remote-sync.mode"));
		int port = config.getInt("remote-sync.port");
		String password = String.valueOf(config.getString("remote-sync.password"));
		if (mode.equalsIgnoreCase("share")) {
			// Only one share server runs at a time; a second call keeps the running server and its
			// port.
			if (ApiServer.getInstance() == null) {
				ConsoleLogger.info("Sharing the configuration on port " + port + " ...");
				new ApiServer(this, port).setPassword(password);
				new GetConfigAction();
			}
		} else if (mode.equalsIgnoreCase("follow")) {
			String host = config.getString("remote-sync.host");
			ConsoleLogger.info("Fetching the configuration from " + host + ":" + port + " ...");
			// The client is given the MD5 of the password, not the password itself.
			YamlConfiguration remote = GetConfigAction.fetchConfig(new ApiClient(host, port, HashUtils.md5(password)));
			// A failed fetch leaves config.yml as it was.
			if (remote == null) {
				ConsoleLogger.warning("Unable to fetch the configuration from " + host + ":" + port + "!");
				return;
			}
			// Keeping the local section means a follower stays a follower with the same host and
			// port after the file is replaced.
			remote.set("remote-sync", config.get("remote-sync"));
			try {
				// Only the file is written; the configuration loaded above stays in use until the
				// next load.
				remote.save(new File(getDataFolder(), "config.yml"));
			} catch (Exception ex) {
				// A failed save is only logged; no error is thrown to the caller.
				ConsoleLogger.error(ex);
			}
		}
	}

	public void reloadGroups() {
		// Plugins rebuild their groups here
	}

	public void registerManagers() {
		// Plugins create their managers here
	}

	/**
	 * Create the framework's sub-commands. The plugin's root command adds them.
	 */
	public void registerCommands() {
		// For example, a plugin named "AnimatedNames" gives nodes such as "animatednames.reload".
		String node = getName().toLowerCase() + ".";
		// Clearing first keeps a second onEnable, for example from hardReload, from adding every
		// command twice.
		frameworkCommands.clear();
		// A root command copies this list when it is built, so a subclass that overrides this
		// method must call it before it creates its root command. The help lines follow this
		// order.
		frameworkCommands.add(new AboutCommand("about", node + "about", "About the plugin"));
		frameworkCommands.add(new ChangelogCommand("changelog", node + "changelog", "Changes of this version"));
		frameworkCommands.add(new ReloadCommand("reload", node + "reload", "Reload the configuration"));
		frameworkCommands.add(new ResetCommand("reset", node + "reset", "Reset the configuration"));
		frameworkCommands.add(new PermissionsCommand("permissions", node + "permissions", "List the permissions"));
		frameworkCommands.add(new ConfigUploadCommand("configupload", node + "configupload", "Upload the configuration"));
		frameworkCommands.add(new LogUploadCommand("logupload", node + "logupload", "Upload the log"));
	}

	public List<SubCommand> getFrameworkCommands() {
		return frameworkCommands;
	}

	public void registerListeners(PluginManager pm) {
		// Plugins register their listeners here
	}

	public void registerSchedulers() {
		// Plugins start their timers here
	}

	public void registerChannels() {
		// Plugins register their plugin message channels here
	}

	public String getFrameworkVersion() {
		return FRAMEWORK_VERSION;
	}

	public String getPluginVersion() {
		return getDescription().getVersion();
	}

	/**
	 * Disable and enable the plugin
	 */
	public void hardReload() {
		// Disabling runs onDisable and enabling runs onEnable, so every step is loaded and
		// registered again.
		getServer().getPluginManager().disablePlugin(this);
		getServer().getPluginManager().enablePlugin(this);
	}
}
