// Stand-in for the Bukkit API's ConfigurationSection: values under dotted paths.
package org.bukkit.configuration;

import java.util.List;
import java.util.Set;

public interface ConfigurationSection {
	Set<String> getKeys(boolean deep);

	Object get(String path);

	void set(String path, Object value);

	String getString(String path);

	List<String> getStringList(String path);

	boolean getBoolean(String path);

	int getInt(String path);

	long getLong(String path);

	ConfigurationSection getConfigurationSection(String path);
}
