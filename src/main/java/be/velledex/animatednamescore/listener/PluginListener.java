package be.velledex.animatednamescore.listener;

import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;

/**
 * A listener that registers itself with the server when it is created
 */
public class PluginListener implements Listener {
	private Plugin plugin = null;

	public PluginListener(Plugin plugin) {
		this.plugin = plugin;
		// Registration happens in this constructor, before any subclass constructor body runs, so
		// subclass fields may be unset when it registers.
		plugin.getServer().getPluginManager().registerEvents(this, plugin);
	}

	public Plugin getPlugin() {
		return plugin;
	}
}
