/*
 * Supplies the length value of WorldBorder's current fill task to an offline placeholder, with
 * getResult forwarding to getFillTaskLength and that method reading Config.fillTask afresh on each
 * call.
 */
package be.velledex.animatednamescore.placeholders;

import com.wimbli.WorldBorder.Config;
import com.wimbli.WorldBorder.WorldFillTask;

import org.bukkit.OfflinePlayer;

class WorldBorderFillLengthReplacer extends PlaceholderReplacer {

	private final WorldBorderPlaceholder owner;

	WorldBorderFillLengthReplacer(WorldBorderPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public Integer getFillTaskLength(String placeholder, OfflinePlayer player) {
		WorldFillTask fillTask = Config.fillTask;
		// When Config.fillTask is null the result is 0.
		if (fillTask == null) {
			return 0;
		}
		return fillTask.refLength();
	}

	@Override
	public Object getResult(String input, OfflinePlayer player) {
		return getFillTaskLength(input, player);
	}

}
