/*
 * Listens for player joins and sends each joining player who holds the animatednames.update
 * permission one prefixed message that links to the plugin's resource page.
 */
package be.velledex.animatednames;

import be.velledex.animatednamescore.listener.PluginListener;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.messaging.Messenger;

import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

/**
 * Tells players who may see it that an update is out, when they join
 */
public class UpdateNotifier extends PluginListener {
	/**
	 * Number appended to the resource page address in the message.
	 */
	private final int resourceId;

	public UpdateNotifier(Plugin plugin, int resourceId) {
		super(plugin);
		this.resourceId = resourceId;
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		// Players without this permission get no message.
		if (event.getPlayer().hasPermission("animatednames.update")) {
			Messenger.sendMessage(MessageManager.getPrefix(false, event.getPlayer()) + "&cA new update for "
					+ getPlugin().getName() + " is available: &7https://www.spigotmc.org/resources/" + resourceId,
					event.getPlayer());
		}
	}
}
