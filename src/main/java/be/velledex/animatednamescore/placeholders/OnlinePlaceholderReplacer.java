package be.velledex.animatednamescore.placeholders;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Gives the value of a placeholder that needs an online player. An offline player gets the
 * default output.
 * 
 * @param <T>
 *            Type of the value
 */
public abstract class OnlinePlaceholderReplacer<T> extends PlaceholderReplacer<T> {

	public OnlinePlaceholderReplacer(Class<T> type) {
		super(type);
	}

	@Override
	public Object getResult(String name, OfflinePlayer player) {
		// The online check comes first because getPlayer gives null for an offline player. A null
		// player also gets the default output.
		if (player != null && player.isOnline())
			return getResult(name, player.getPlayer());
		return getDefaultOutput();
	}

	@Override
	public abstract Object getResult(String name, Player player);

	@Override
	public OnlinePlaceholderReplacer<T> setDefaultOutput(T defaultOutput) {
		super.setDefaultOutput(defaultOutput);
		return this;
	}
}
