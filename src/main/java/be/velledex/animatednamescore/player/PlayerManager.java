package be.velledex.animatednamescore.player;

import be.velledex.animatednamescore.managers.BaseManager;

import org.bukkit.plugin.Plugin;

/**
 * Keeps the data of online players. The last created manager is the instance.
 */
public abstract class PlayerManager extends BaseManager {
	private static PlayerManager instance = null;

	public PlayerManager(Plugin plugin) {
		super(plugin);
		// Static, so the last manager built wins; getInstance is null until one exists.
		instance = this;
	}

	public static PlayerManager getInstance() {
		return instance;
	}

	/**
	 * Rebuild the data of the online players
	 */
	public abstract void loadPlayers();
}
