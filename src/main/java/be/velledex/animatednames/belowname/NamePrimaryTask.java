package be.velledex.animatednames.belowname;

import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednamescore.animation.AnimatedText;

import org.bukkit.entity.Player;

/**
 * Fills the plugin's primary cache with a copy of the primary text for each online player and then
 * marks the plugin as refreshed.
 */
public class NamePrimaryTask implements Runnable {
	private AnimatedNamesCore plugin = null;

	public NamePrimaryTask(AnimatedNamesCore plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {

		for (Player p : plugin.getOnlinePlayers()) {
			if (!plugin.getPrimaryCache().containsKey(p.getUniqueId())) {
				plugin.getPrimaryCache().put(p.getUniqueId(),
						new AnimatedText(plugin.getPrimaryNameText()));
			}
			// Runs every time, so each cached text points at the current Player object.
			plugin.getPrimaryCache().get(p.getUniqueId()).setPlayer(p);
		}

		plugin.setRefreshed(true);
	}
}
