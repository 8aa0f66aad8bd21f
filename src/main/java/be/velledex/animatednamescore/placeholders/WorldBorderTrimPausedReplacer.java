/*
 * Reports whether WorldBorder's current trim task is paused as a Boolean offline placeholder;
 * getResult forwards to isTrimTaskPaused, which reads the static Config.trimTask on every call.
 */
package be.velledex.animatednamescore.placeholders;

import com.wimbli.WorldBorder.Config;
import com.wimbli.WorldBorder.WorldTrimTask;

import org.bukkit.OfflinePlayer;

class WorldBorderTrimPausedReplacer extends PlaceholderReplacer {

	private final WorldBorderPlaceholder owner;

	WorldBorderTrimPausedReplacer(WorldBorderPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public Boolean isTrimTaskPaused(String placeholder, OfflinePlayer player) {
		WorldTrimTask trimTask = Config.trimTask;
		// A null trim task reads as not paused, giving false.
		if (trimTask == null) {
			return false;
		}
		return trimTask.isPaused();
	}

	@Override
	public Object getResult(String input, OfflinePlayer player) {
		return isTrimTaskPaused(input, player);
	}

}
