/*
 * Reports the world of WorldBorder's current fill task as a String offline placeholder, with
 * getResult forwarding to getFillTaskWorld, which reads Config.fillTask on every call.
 */
package be.velledex.animatednamescore.placeholders;

import com.wimbli.WorldBorder.Config;
import com.wimbli.WorldBorder.WorldFillTask;

import org.bukkit.OfflinePlayer;

class WorldBorderFillWorldReplacer extends PlaceholderReplacer {

	private final WorldBorderPlaceholder owner;

	WorldBorderFillWorldReplacer(WorldBorderPlaceholder owner,
			@SuppressWarnings("rawtypes") Class clazz) {
		super(clazz);
		this.owner = owner;
	}

	public String getFillTaskWorld(String placeholder, OfflinePlayer player) {
		WorldFillTask fillTask = Config.fillTask;
		// Without a task it returns the replacer's default output; the cast throws
		// ClassCastException if that default is neither a String nor null.
		if (fillTask == null) {
			return (String) getDefaultOutput();
		}
		return fillTask.refWorld();
	}

	@Override
	public Object getResult(String input, OfflinePlayer player) {
		return getFillTaskWorld(input, player);
	}

}
