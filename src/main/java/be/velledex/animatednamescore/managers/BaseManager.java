package be.velledex.animatednamescore.managers;

import be.velledex.animatednamescore.listener.PluginListener;

import org.bukkit.plugin.Plugin;

/**
 * A manager; it listens to events from the moment it is created
 */
public class BaseManager extends PluginListener {
	/**
	 * Event registration happens in the PluginListener constructor.
	 */
	public BaseManager(Plugin plugin) {
		super(plugin);
	}
}
