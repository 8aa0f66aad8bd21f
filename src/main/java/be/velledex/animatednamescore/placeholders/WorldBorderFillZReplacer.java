/*
 * Exposes the Z value of WorldBorder's current fill task as an offline placeholder; getResult
 * forwards to getFillTaskZ, which reads the static Config.fillTask afresh on each call.
 */
package be.velledex.animatednamescore.placeholders;

import com.wimbli.WorldBorder.Config;
import com.wimbli.WorldBorder.WorldFillTask;

import org.bukkit.OfflinePlayer;

class WorldBorderFillZReplacer extends PlaceholderReplacer {

	private final WorldBorderPlaceholder owner;

	WorldBorderFillZReplacer(WorldBorderPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public Integer getFillTaskZ(String placeholder, OfflinePlayer player) {
		WorldFillTask fillTask = Config.fillTask;
		// A null task yields 0, which looks the same as a real Z of 0.
		if (fillTask == null) {
			return 0;
		}
		return fillTask.refZ();

	}

	@Override
	public Object getResult(String input, OfflinePlayer player) {
		return getFillTaskZ(input, player);
	}

}
