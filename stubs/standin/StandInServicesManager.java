// Stand-in for the server's services manager: one provider per service class.
package standin;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.RegisteredServiceProvider;
import org.bukkit.plugin.ServicesManager;

public class StandInServicesManager implements ServicesManager {
	private final Map<Class<?>, RegisteredServiceProvider<?>> providers = new ConcurrentHashMap<Class<?>, RegisteredServiceProvider<?>>();

	@SuppressWarnings("unchecked")
	@Override
	public <T> RegisteredServiceProvider<T> getRegistration(Class<T> service) {
		return (RegisteredServiceProvider<T>) providers.get(service);
	}

	@Override
	public <T> void register(Class<T> service, T provider, Plugin plugin) {
		// The plug-in is dropped and any earlier provider is replaced; Bukkit keeps every
		// provider.
		providers.put(service, new RegisteredServiceProvider<T>(provider));
	}
}
