package be.velledex.animatednamescore.network;

import org.bukkit.entity.Player;

/**
 * Player data that only some server versions expose
 */
public class PlayerReflection {
	/**
	 * Get the client's locale, for example "en_US"
	 * 
	 * @param player
	 *            Player
	 * @return Locale, or "en_US" when the server does not expose it
	 */
	public static String getLocale(Player player) {
		try {
			// Reflection lets this run on servers whose Player has no getLocale. A null locale
			// also falls back to "en_US".
			Object locale = player.getClass().getMethod("getLocale").invoke(player);
			if (locale != null)
				return locale.toString();
		} catch (Exception ex) {
			// Older servers have no locale method
		}
		return "en_US";
	}
}
