package be.velledex.animatednamescore.config;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.logging.ConsoleLogger;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.bukkit.configuration.file.YamlConfiguration;

/**
 * Reads the changes of each version from the changelog.yml resource shipped with the plugin
 */
public class ChangelogManager {
	private static ChangelogManager instance = null;
	private final String pluginName;
	private final YamlConfiguration changelog = new YamlConfiguration();

	private ChangelogManager(BasePlugin plugin) throws Exception {
		pluginName = plugin.getName();
		// A missing resource makes the reader throw. getInstance catches this and logs it.
		try (InputStream in = plugin.getClass().getResourceAsStream("/changelog.yml")) {
			StringBuilder text = new StringBuilder();
			InputStreamReader reader = new InputStreamReader(in, StandardCharsets.UTF_8);
			char[] buf = new char[1024];
			int read;
			while ((read = reader.read(buf)) != -1)
				text.append(buf, 0, read);
			changelog.loadFromString(text.toString());
		}
	}

	/**
	 * Get the changelog of the running plugin
	 * 
	 * @return Changelog manager, or null when the plugin ships no changelog
	 */
	public static ChangelogManager getInstance() {
		// Built on first use, and only after BasePlugin has set its instance. A failed read leaves
		// null, and the next call tries again.
		if (instance == null && BasePlugin.getInstance() != null) {
			try {
				instance = new ChangelogManager(BasePlugin.getInstance());
			} catch (Exception ex) {
				ConsoleLogger.error("Unable to read the changelog!");
			}
		}
		return instance;
	}

	/**
	 * Get the changes of a version
	 * 
	 * @param version
	 *            Version
	 * @return Changelog, or null when the version has no entry
	 */
	public Changelog getChangelog(String version) {
		// Expects "versions" to be a list of maps, each with a "version" and a "changes" list; any
		// other value gives null.
		Object versions = changelog.get("versions");
		if (!(versions instanceof List))
			return null;
		for (Object entry : (List<?>) versions) {
			// An entry that is not a map throws ClassCastException.
			Map<?, ?> map = (Map<?, ?>) entry;
			// YAML reads an unquoted 1.10 as the number 1.1, so it only matches "1.1". Versions
			// must be quoted to keep their text.
			if (String.valueOf(map.get("version")).equals(version)) {
				List<String> changes = new ArrayList<String>();
				// A matching entry must have a "changes" list, or this throws.
				for (Object change : (List<?>) map.get("changes"))
					changes.add(String.valueOf(change));
				return new Changelog(pluginName, version, changes);
			}
		}
		return null;
	}
}
