/*
 * Exposes the chunks-per-run setting of WorldBorder's current fill task as an offline placeholder
 * value; getResult delegates to getFillTaskChunksPerRun, which reads the static Config.fillTask
 * again on every call.
 */
package be.velledex.animatednamescore.placeholders;

import com.wimbli.WorldBorder.Config;
import com.wimbli.WorldBorder.WorldFillTask;

import org.bukkit.OfflinePlayer;

class WorldBorderFillChunksPerRunReplacer extends PlaceholderReplacer {

	private final WorldBorderPlaceholder owner;

	WorldBorderFillChunksPerRunReplacer(WorldBorderPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public Integer getFillTaskChunksPerRun(String placeholder,
			OfflinePlayer player) {
		WorldFillTask fillTask = Config.fillTask;
		// With no task held in Config.fillTask the placeholder shows 0 instead of failing.
		if (fillTask == null) {
			return 0;
		}
		return fillTask.refChunksPerRun();
	}

	@Override
	public Object getResult(String input, OfflinePlayer player) {
		return getFillTaskChunksPerRun(input, player);
	}

}
