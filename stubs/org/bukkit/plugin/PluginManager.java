// Stand-in for the Bukkit API's PluginManager: plug-ins, listeners and permission nodes.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;

public interface PluginManager {
	Plugin getPlugin(String name);

	Plugin[] getPlugins();

	void callEvent(Event event);

	void registerEvents(Listener listener, Plugin plugin);

	void unregisterEvents(Listener listener);

	void enablePlugin(Plugin plugin);

	void disablePlugin(Plugin plugin);

	void addPermission(Permission permission);

	Permission getPermission(String name);
}
