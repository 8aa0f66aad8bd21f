/*
 * Holds a plugin name, a version and the change lines of that version; ChangelogManager builds one
 * for each matching changelog.yml entry.
 */
package be.velledex.animatednamescore.config;

import java.util.List;

/**
 * The changes of one plugin version
 */
public class Changelog {
	private final String pluginName;
	private final String version;
	private final List<String> changes;

	public Changelog(String pluginName, String version, List<String> changes) {
		this.pluginName = pluginName;
		this.version = version;
		// The list is kept as given, not copied.
		this.changes = changes;
	}

	public String getPluginName() {
		return pluginName;
	}

	public String getVersion() {
		return version;
	}

	public List<String> getChanges() {
		return changes;
	}
}
