package be.velledex.animatednamescore.placeholders;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.m.TextDocument;
import be.velledex.animatednamescore.m.YamlConfig;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * A group of placeholders. Text uses a placeholder as {name}. A name ending in "*" matches every
 * name that starts with the part before it, and a name ending in ":" gives one item of a list,
 * for example {effects_name:1} for the first.
 */
public abstract class Placeholder {
	/**
	 * A token is the text between one pair of braces, with no braces inside: "{a{b}" yields "b".
	 */
	private static final Pattern TOKEN = Pattern.compile("\\{([^{}]+)\\}");
	private static final List<Placeholder> placeholders = new CopyOnWriteArrayList<Placeholder>();
	private static final List<RefreshHandler> refreshHandlers = new CopyOnWriteArrayList<RefreshHandler>();
	/**
	 * The groups that configured texts use, or null to search all groups
	 */
	private static volatile List<Placeholder> usedPlaceholders = null;

	private Plugin plugin = null;
	private String name = "";
	private String description = "";
	private String pluginURL = "";
	private int version = -1;
	private boolean enabled = false;
	private boolean actionPlaceholder = false;
	private final Map<ConditionType, List<String>> conditions = new LinkedHashMap<ConditionType, List<String>>();
	/**
	 * Synchronized map. Iterating it must hold its lock, as getPlaceholder does.
	 */
	private final Map<String, Entry> entries = Collections.synchronizedMap(new LinkedHashMap<String, Entry>());
	private TextDocument configBuilder = null;
	private YamlConfig config = null;

	public enum ConditionType {
		/**
		 * A plugin with this name must be installed
		 */
		PLUGIN
	}

	/**
	 * Refreshes what shows placeholders when the groups change
	 */
	public interface RefreshHandler {
		void refreshPlaceholders();
	}

	private static class Entry {
		final String description;
		final boolean requirePlayer;
		final PlaceholderReplacer<?> replacer;

		Entry(String description, boolean requirePlayer, PlaceholderReplacer<?> replacer) {
			this.description = description;
			this.requirePlayer = requirePlayer;
			this.replacer = replacer;
		}
	}

	public Placeholder(Plugin plugin, String name) {
		this(plugin, name, -1);
	}

	/**
	 * @param plugin
	 *            Plugin
	 * @param name
	 *            Group name
	 * @param version
	 *            Version of the group's config file
	 */
	public Placeholder(Plugin plugin, String name, int version) {
		this.plugin = plugin;
		this.name = name;
		this.version = version;
	}

	/**
	 * Called when the group is registered and enabled
	 */
	public abstract void initialize();

	public void addPlaceholder(String name, String description, OnlinePlaceholderReplacer<?> replacer) {
		// Names are stored in lower case and tokens are lowercased before lookup, so matching
		// ignores case.
		entries.put(name.toLowerCase(), new Entry(description, true, replacer));
	}

	public void addOfflinePlaceholder(String name, String description, boolean requirePlayer,
			PlaceholderReplacer<?> replacer) {
		entries.put(name.toLowerCase(), new Entry(description, requirePlayer, replacer));
	}

	public void addCondition(ConditionType type, String value) {
		if (!conditions.containsKey(type))
			conditions.put(type, new ArrayList<String>());
		conditions.get(type).add(value);
	}

	/**
	 * Check the group's conditions
	 * 
	 * @return Every plugin the group needs is installed
	 */
	public boolean checkConditions() {
		// Only PLUGIN conditions are checked, so a group without conditions always passes.
		List<String> plugins = conditions.get(ConditionType.PLUGIN);
		if (plugins != null) {
			for (String pluginName : plugins) {
				if (Bukkit.getPluginManager().getPlugin(pluginName) == null)
					return false;
			}
		}
		return true;
	}

	/**
	 * Start the group's config template with its version
	 */
	public void generateConfig() {
		configBuilder = new TextDocument();
		configBuilder.addComment(" Configuration of the " + getName() + " placeholders");
		configBuilder.addEntry("config", version);
	}

	public TextDocument getConfigBuilder() {
		return configBuilder;
	}

	/**
	 * Get the group's config, placeholders/[name].yml. It is created from the template when it is
	 * first read.
	 * 
	 * @return Configuration
	 */
	public YamlConfiguration getConfig() {
		// Built on the first read from whatever configBuilder holds then, so generateConfig must
		// run before the first getConfig.
		if (config == null)
			config = new YamlConfig(plugin, "placeholders", getName(), version, configBuilder, 0);
		return config.getConfig();
	}

	public String getName() {
		return name;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public String getPluginURL() {
		return pluginURL;
	}

	public void setPluginURL(String pluginURL) {
		this.pluginURL = pluginURL;
	}

	public boolean isEnabled() {
		return enabled;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean isActionPlaceholder() {
		return actionPlaceholder;
	}

	/**
	 * Get the names of the placeholders in this group
	 * 
	 * @return Names, without braces
	 */
	public List<String> getPlaceholder() {
		synchronized (entries) {
			return new ArrayList<String>(entries.keySet());
		}
	}

	public String getPlaceholderDescription(String placeholder) {
		Entry entry = entries.get(placeholder);
		return entry == null ? "" : entry.description;
	}

	/**
	 * Register a group. A group whose conditions hold is enabled and initialized. Registering a
	 * group again keeps one entry.
	 * 
	 * @param placeholder
	 *            Group
	 */
	public static void registerPlaceHolder(Placeholder placeholder) {
		// The duplicate check uses equals. A group registered again is still checked and
		// initialized again.
		if (!placeholders.contains(placeholder))
			placeholders.add(placeholder);
		// Enabled is set before initialize, so the group counts as enabled while it initializes. A
		// thrown error turns it off again.
		if (placeholder.checkConditions()) {
			placeholder.setEnabled(true);
			try {
				placeholder.initialize();
			} catch (Throwable ex) {
				placeholder.setEnabled(false);
				ConsoleLogger.error("Unable to initialize the " + placeholder.getName() + " placeholders!");
				ConsoleLogger.error(ex);
			}
		} else {
			placeholder.setEnabled(false);
		}
		// Handlers run after every registration, whether or not the group was enabled.
		for (RefreshHandler handler : refreshHandlers)
			handler.refreshPlaceholders();
	}

	public static void registerPlaceholderRefreshHandler(RefreshHandler handler) {
		refreshHandlers.add(handler);
	}

	/**
	 * Remove every group, before the groups are loaded again
	 */
	static void clearPlaceholders() {
		placeholders.clear();
		// Resetting the filter makes lookups search every group until filterUsedPlaceholder runs
		// again.
		usedPlaceholders = null;
	}

	public static List<Placeholder> getPlaceholders() {
		return new ArrayList<Placeholder>(placeholders);
	}

	public static int getPlaceHolderCount() {
		return placeholders.size();
	}

	public static int getPlaceHolderEnabledCount() {
		int count = 0;
		for (Placeholder placeholder : placeholders) {
			if (placeholder.isEnabled())
				count++;
		}
		return count;
	}

	/**
	 * Only search the given groups from now on
	 * 
	 * @param used
	 *            The groups that configured texts use
	 */
	public static void filterUsedPlaceholder(List<Placeholder> used) {
		// Copied, so later changes to the caller's list do not affect lookups. Groups registered
		// later are not searched while this filter is set.
		usedPlaceholders = new ArrayList<Placeholder>(used);
	}

	/**
	 * Remove the groups that are not enabled
	 */
	public static void clearUnused() {
		// Removing while iterating works because CopyOnWriteArrayList iterates over a snapshot.
		for (Placeholder placeholder : placeholders) {
			if (!placeholder.isEnabled())
				placeholders.remove(placeholder);
		}
	}

	/**
	 * Get the enabled groups that a text uses
	 * 
	 * @param text
	 *            Text
	 * @return Groups, each once
	 */
	public static List<Placeholder> getPlaceholders(String text) {
		List<Placeholder> used = new ArrayList<Placeholder>();
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find()) {
			for (Placeholder placeholder : placeholders) {
				// Tokens are lowercased like the stored names. The contains check keeps each group
				// once.
				if (placeholder.isEnabled() && placeholder.findKey(matcher.group(1).toLowerCase()) != null
						&& !used.contains(placeholder))
					used.add(placeholder);
			}
		}
		return used;
	}

	/**
	 * Resolve the placeholders in a text
	 * 
	 * @param map
	 *            Map to add to
	 * @param text
	 *            Text
	 * @param player
	 *            Player, or null for server-wide placeholders only
	 * @return The map, with each resolved placeholder ("{name}") and its value
	 */
	public static TreeMap<String, String> getPlaceholders(TreeMap<String, String> map, String text, Player player) {
		Matcher matcher = TOKEN.matcher(text);
		while (matcher.find()) {
			String value = resolve(matcher.group(1).toLowerCase(), player);
			// Tokens that resolve to nothing are left out of the map, so they stay in the text.
			if (value != null)
				map.put(matcher.group(), value);
		}
		return map;
	}

	/**
	 * Replace the placeholders in a text
	 * 
	 * @param text
	 *            Text
	 * @param player
	 *            Player, or null
	 * @return Text with every placeholder that resolves replaced
	 */
	public static String replacePlaceholders(String text, Player player) {
		// A text without "{" has no tokens, so it skips the regex scan.
		if (text.indexOf('{') < 0)
			return text;
		// TreeMap replaces in the alphabetical order of the tokens. A value that holds a token
		// replaced later is changed too.
		for (Map.Entry<String, String> entry : getPlaceholders(new TreeMap<String, String>(), text, player).entrySet())
			text = text.replace(entry.getKey(), entry.getValue());
		return text;
	}

	private static String resolve(String token, Player player) {
		// The volatile field is read once, so one lookup uses one list even if the filter changes
		// meanwhile.
		List<Placeholder> groups = usedPlaceholders == null ? placeholders : usedPlaceholders;
		for (Placeholder placeholder : groups) {
			if (!placeholder.isEnabled())
				continue;
			String key = placeholder.findKey(token);
			Entry entry = key == null ? null : placeholder.entries.get(key);
			// An entry that needs a player is skipped without one, and a later group may still
			// match the token.
			if (entry == null || (entry.requirePlayer && player == null))
				continue;
			try {
				// The cast picks the OfflinePlayer overload for null. Otherwise the more specific
				// Player overload is chosen, and OnlinePlaceholderReplacer would not give its
				// default output.
				Object value = player == null ? entry.replacer.getResult(token, (org.bukkit.OfflinePlayer) null)
						: entry.replacer.getResult(token, player);
				if (key.endsWith(":") && value instanceof String[]) {
					String[] items = (String[]) value;
					// The index is 1-based: "{effects_name:1}" gives items[0]. Out of range gives
					// null; a non-number throws and lands in the catch.
					int index = Integer.parseInt(token.substring(key.length())) - 1;
					value = index >= 0 && index < items.length ? items[index] : null;
				}
				// The first enabled group, in registration order, with a matching entry gives the
				// value.
				return entry.replacer.format(value);
			} catch (Exception ex) {
				// Any error gives the formatted null value, so the token is still replaced.
				return entry.replacer.format(null);
			}
		}
		return null;
	}

	private String findKey(String token) {
		// An exact name wins over "*" and ":" names. Among those, the first in insertion order
		// wins.
		if (entries.containsKey(token))
			return token;
		for (String key : getPlaceholder()) {
			if (key.endsWith("*") && token.startsWith(key.substring(0, key.length() - 1)))
				return key;
			// A list name needs text after the ":", so "{effects_name:}" does not match it.
			if (key.endsWith(":") && token.startsWith(key) && token.length() > key.length())
				return key;
		}
		return null;
	}
}
