/*
 * Reports whether WorldBorder's current fill task is paused as a Boolean offline placeholder;
 * getResult forwards to isFillTaskPaused, which reads the static Config.fillTask on each call.
 */
package be.velledex.animatednamescore.placeholders;

import com.wimbli.WorldBorder.Config;
import com.wimbli.WorldBorder.WorldFillTask;

import org.bukkit.OfflinePlayer;

class WorldBorderFillPausedReplacer extends PlaceholderReplacer {

	private final WorldBorderPlaceholder owner;

	WorldBorderFillPausedReplacer(WorldBorderPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public Boolean isFillTaskPaused(String placeholder, OfflinePlayer player) {
		WorldFillTask fillTask = Config.fillTask;
		// A null task counts as not paused, so the placeholder shows false.
		if (fillTask == null) {
			return false;
		}
		return fillTask.isPaused();
	}

	@Override
	public Object getResult(String input, OfflinePlayer player) {
		return isFillTaskPaused(input, player);
	}

}
