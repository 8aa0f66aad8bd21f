// Stand-in for the server's plugin manager: keeps plug-ins and permission nodes, and dispatches each event to the
// @EventHandler methods that take it, by priority.
package standin;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInPluginManager implements PluginManager {
	private final Map<String, Plugin> plugins = Collections.synchronizedMap(new LinkedHashMap<String, Plugin>());
	private final Map<Listener, Plugin> listeners = Collections.synchronizedMap(new LinkedHashMap<Listener, Plugin>());
	private final Map<String, Permission> permissions = new ConcurrentHashMap<String, Permission>();

	public void addPlugin(Plugin plugin) {
		plugins.put(plugin.getName(), plugin);
	}

	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}

	@Override
	public Plugin[] getPlugins() {
		synchronized (plugins) {
			return plugins.values().toArray(new Plugin[0]);
		}
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// Any plug-in is accepted here, enabled or not, unlike Bukkit, which throws
		// IllegalPluginAccessException when the plug-in is not enabled.
		listeners.put(listener, plugin);
	}

	@Override
	public void unregisterEvents(Listener listener) {
		listeners.remove(listener);
	}

	public List<Listener> getListeners() {
		synchronized (listeners) {
			return new ArrayList<Listener>(listeners.keySet());
		}
	}

	/** Enables a plug-in that is a JavaPlugin. */
	@Override
	public void enablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(true);
	}

	/** Disables a plug-in, then drops its listeners and tasks, as a server does. */
	@Override
	public void disablePlugin(Plugin plugin) {
		((JavaPlugin) plugin).setEnabled(false);
		synchronized (listeners) {
			listeners.values().removeIf(owner -> owner == plugin);
		}
		plugin.getServer().getScheduler().cancelTasks(plugin);
	}

	@Override
	public void callEvent(Event event) {
		List<Object[]> handlers = new ArrayList<Object[]>();
		for (Listener listener : getListeners()) {
			for (Method method : listener.getClass().getMethods()) {
				EventHandler handler = method.getAnnotation(EventHandler.class);
				// Only public methods are found, because getMethods() is used, while Bukkit also
				// finds non-public handlers declared in the listener class; ignoreCancelled is
				// never read, so such a handler still runs for a cancelled event, which Bukkit
				// would skip.
				if (handler != null && method.getParameterTypes().length == 1
						&& method.getParameterTypes()[0].isInstance(event))
					handlers.add(new Object[] { handler.priority(), listener, method });
			}
		}
		handlers.sort(Comparator.comparingInt(h -> ((EventPriority) h[0]).ordinal()));
		for (Object[] h : handlers) {
			try {
				Method method = (Method) h[2];
				method.setAccessible(true);
				method.invoke(h[1], event);
			} catch (InvocationTargetException ex) {
				System.out.println("[Server] Could not pass event " + event.getEventName() + ": " + ex.getCause());
				ex.getCause().printStackTrace(System.out);
			} catch (IllegalAccessException ex) {
				throw new IllegalStateException(ex);
			}
		}
	}

	@Override
	public void addPermission(Permission permission) {
		if (permissions.containsKey(permission.getName()))
			throw new IllegalArgumentException("The permission " + permission.getName() + " is already defined!");
		permissions.put(permission.getName(), permission);
	}

	@Override
	public Permission getPermission(String name) {
		return permissions.get(name);
	}
}
