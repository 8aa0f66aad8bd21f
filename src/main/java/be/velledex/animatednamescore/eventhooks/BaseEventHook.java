package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.m.TextDocument;
import be.velledex.animatednamescore.m.YamlConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.HandlerList;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * An event hook shows a player the configured action (for example a team) for a while when
 * something happens to him. Each hook has a config file, eventhooks/[short name].yml, that says
 * whether it is enabled and which action it shows.
 */
public abstract class BaseEventHook implements Listener {
	/**
	 * Copy-on-write lists let the loops below run while hooks or triggers are added; each loop
	 * sees the list as it was when it started.
	 */
	private static final List<BaseEventHook> hooks = new CopyOnWriteArrayList<BaseEventHook>();
	private static final List<TriggerEvent> triggers = new CopyOnWriteArrayList<TriggerEvent>();
	/**
	 * Shared by all hooks. It must be set before generateConfig, because the template uses it as a
	 * key.
	 */
	private static String actionName = "action";

	private final Plugin plugin;
	private final String shortName;
	private final int version;
	private String name = "";
	private String description = "";
	private String url = "";
	private String when = "";
	private String who = "";
	private final Map<EventCondition, List<String>> conditions = new LinkedHashMap<EventCondition, List<String>>();
	/**
	 * Iterating this map requires holding a lock on the map itself.
	 */
	private final Map<Player, EventPlaceholderContainer> placeholders = Collections
			.synchronizedMap(new HashMap<Player, EventPlaceholderContainer>());
	private TextDocument configTemplate = null;
	private YamlConfig config = null;

	public enum EventCondition {
		/**
		 * A plugin with this name must be installed
		 */
		PLUGIN
	}

	/**
	 * Values about the event, per player, that the hook's placeholders show
	 */
	public static class EventPlaceholderContainer {
		private final Map<String, Object> placeholders = new HashMap<String, Object>();

		public void addStaticPlaceholder(String name, Object value) {
			placeholders.put(name, value);
		}

		public Map<String, Object> getPlaceholders() {
			return placeholders;
		}
	}

	/**
	 * @param plugin
	 *            Plugin
	 * @param shortName
	 *            Name of the hook's config file and prefix of its placeholders
	 * @param version
	 *            Version of the hook's config file
	 */
	public BaseEventHook(Plugin plugin, String shortName, int version) {
		this.plugin = plugin;
		this.shortName = shortName;
		this.version = version;
	}

	/**
	 * Start the hook's timers once it listens
	 */
	public abstract void start();

	/**
	 * Keep a hook. A hook whose conditions hold and that is enabled in its config listens to its
	 * events and starts.
	 * 
	 * @param hook
	 *            Hook
	 */
	public static void registerHook(BaseEventHook hook) {
		// The hook is kept even when a condition fails, so stopAllListeners still reaches it.
		hooks.add(hook);
		List<String> plugins = hook.conditions.get(EventCondition.PLUGIN);
		if (plugins != null) {
			for (String pluginName : plugins) {
				// One missing plugin is enough to stop. The hook gets no config file and never
				// listens.
				if (Bukkit.getPluginManager().getPlugin(pluginName) == null)
					return;
			}
		}
		// The template is built only once. Name, description, when, who and url must be set before
		// registerHook, because it copies them.
		if (hook.configTemplate == null)
			hook.generateConfig();
		// A new file takes "enabled: false" from the template, so a new hook stays off until its
		// file is edited.
		if (!hook.getConfig().getBoolean("enabled"))
			return;
		ConsoleLogger.info("Enabling event hook '" + hook.getName() + "' ...");
		hook.getPlugin().getServer().getPluginManager().registerEvents(hook, hook.getPlugin());
		hook.start();
	}

	/**
	 * Stop every hook from listening, and forget the hooks and the triggers
	 */
	public static void stopAllListeners() {
		for (BaseEventHook hook : hooks)
			HandlerList.unregisterAll(hook);
		hooks.clear();
		// Triggers are cleared as well, so each TriggerEvent must be registered again afterwards.
		triggers.clear();
	}

	public static void registerTriggerEvent(TriggerEvent trigger) {
		triggers.add(trigger);
	}

	public static void setActionName(String name) {
		actionName = name;
	}

	/**
	 * Get what hooks show, for example "team"
	 * 
	 * @return Action name; it is also the config key of what a hook shows
	 */
	public static String getActionName() {
		return actionName;
	}

	/**
	 * Show the player the hook's action
	 * 
	 * @param player
	 *            Player
	 */
	public void enableEvent(Player player) {
		String action = getConfig().getString(getActionName());
		// Every trigger gets the same action. With no triggers registered, nothing happens.
		for (TriggerEvent trigger : triggers)
			trigger.enableEvent(player, action);
	}

	/**
	 * Take the hook's action away from the player
	 * 
	 * @param player
	 *            Player
	 */
	public void disableEvent(Player player) {
		String action = getConfig().getString(getActionName());
		for (TriggerEvent trigger : triggers)
			trigger.disableEvent(player, action);
	}

	/**
	 * Start the config template: its version, whether the hook is enabled and what it shows
	 */
	public void generateConfig() {
		configTemplate = new TextDocument();
		configTemplate.addComment(" " + getName() + ": " + getDescription());
		configTemplate.addComment(" Shows the " + getActionName() + " to " + getWho() + " when " + getWhen());
		if (!getUrl().isEmpty())
			configTemplate.addComment(" " + getUrl());
		configTemplate.addEntry("config", version);
		configTemplate.addComment(" Enable this event hook");
		configTemplate.addEntry("enabled", false);
		configTemplate.addComment(" The " + getActionName() + " to show");
		// The default action is the short name; for example, short name "kill" with action name
		// "team" writes "team: kill".
		configTemplate.addEntry(getActionName(), shortName);
	}

	public TextDocument getConfigTemplate() {
		return configTemplate;
	}

	/**
	 * Get the hook's config. It is created from the template when it is first read.
	 * 
	 * @return Configuration
	 */
	public YamlConfiguration getConfig() {
		// Created on first read from configTemplate, so generateConfig must have run first;
		// registerHook makes sure of this.
		if (config == null)
			config = new YamlConfig(plugin, "eventhooks", shortName, version, configTemplate, 0);
		return config.getConfig();
	}

	public void addCondition(EventCondition type, String value) {
		// Conditions of one type add up; for PLUGIN, every plugin named must be installed.
		if (!conditions.containsKey(type))
			conditions.put(type, new ArrayList<String>());
		conditions.get(type).add(value);
	}

	public Map<Player, EventPlaceholderContainer> getPlaceholders() {
		return placeholders;
	}

	public Plugin getPlugin() {
		return plugin;
	}

	public String getShortName() {
		return shortName;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}

	public String getWhen() {
		return when;
	}

	public void setWhen(String when) {
		this.when = when;
	}

	public String getWho() {
		return who;
	}

	public void setWho(String who) {
		this.who = who;
	}
}
