package be.velledex.animatednames.belowname;

import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednamescore.animation.AnimatedText;

import org.bukkit.entity.Player;

/**
 * Like the primary task, but works on the secondary cache and the secondary text; it also marks
 * the plugin as refreshed when done.
 */
public class NameSecondaryTask implements Runnable {
	private AnimatedNamesCore plugin = null;

	public NameSecondaryTask(AnimatedNamesCore plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {

		for (Player p : plugin.getOnlinePlayers()) {
			if (!plugin.getSecondaryCache().containsKey(p.getUniqueId())) {
				plugin.getSecondaryCache().put(p.getUniqueId(),
						new AnimatedText(plugin.getSecondaryNameText()));
			}
			plugin.getSecondaryCache().get(p.getUniqueId()).setPlayer(p);
		}

		plugin.setRefreshed(true);
	}
}
