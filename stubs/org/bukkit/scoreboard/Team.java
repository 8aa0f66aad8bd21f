// Stand-in for the Bukkit API's Team: a prefix and suffix shown around its entries' names.
package org.bukkit.scoreboard;

import java.util.Set;

public interface Team {
	String getName();

	String getPrefix();

	void setPrefix(String prefix);

	String getSuffix();

	void setSuffix(String suffix);

	Set<String> getEntries();

	void addEntry(String entry);

	boolean removeEntry(String entry);

	void unregister();
}
