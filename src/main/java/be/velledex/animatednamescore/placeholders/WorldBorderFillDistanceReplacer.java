/*
 * Reports the fill distance of WorldBorder's current fill task for an offline placeholder;
 * getResult passes straight to getFillTaskFillDistance, which rereads the static Config.fillTask
 * each time.
 */
package be.velledex.animatednamescore.placeholders;

import com.wimbli.WorldBorder.Config;
import com.wimbli.WorldBorder.WorldFillTask;

import org.bukkit.OfflinePlayer;

class WorldBorderFillDistanceReplacer extends PlaceholderReplacer {

	private final WorldBorderPlaceholder owner;

	WorldBorderFillDistanceReplacer(WorldBorderPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public Integer getFillTaskFillDistance(String placeholder,
			OfflinePlayer player) {
		WorldFillTask fillTask = Config.fillTask;
		// A null task yields 0, so the value stays numeric even when no task is set.
		if (fillTask == null) {
			return 0;
		}
		return fillTask.refFillDistance();
	}

	@Override
	public Object getResult(String input, OfflinePlayer player) {
		return getFillTaskFillDistance(input, player);
	}

}
