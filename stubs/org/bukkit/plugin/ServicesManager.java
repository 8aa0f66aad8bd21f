// Stand-in for the Bukkit API's ServicesManager: service providers registered by plug-ins.
package org.bukkit.plugin;

public interface ServicesManager {
	<T> RegisteredServiceProvider<T> getRegistration(Class<T> service);

	<T> void register(Class<T> service, T provider, Plugin plugin);
}
