package be.velledex.animatednamescore.time.chat;

import org.bukkit.ChatColor;

/**
 * Colour code helper
 */
public class ChatColorUtil {
	/**
	 * Translate '&' colour codes to chat colours
	 * 
	 * @param text
	 *            Text with '&' codes
	 * @return Coloured text
	 */
	public static String colorize(String text) {
		if (text == null)
			return null;
		return ChatColor.translateAlternateColorCodes('&', text);
	}

	/**
	 * Get the last colour codes of a text, for example "&a&lName" gives the green bold codes
	 * 
	 * @param text
	 *            Text with '&' or chat colour codes
	 * @return The colour codes in effect at the end of the text
	 */
	public static String getChatColor(String text) {
		String colored = colorize(text == null ? "" : text);
		String codes = "";
		// Stops one short of the end so charAt(i + 1) stays in range; a trailing lone code
		// character is ignored.
		for (int i = 0; i < colored.length() - 1; i++) {
			if (colored.charAt(i) == ChatColor.COLOR_CHAR) {
				char code = colored.charAt(i + 1);
				// A colour or reset code clears the formats before it
				if ("0123456789abcdefr".indexOf(code) > -1)
					codes = "";
				// Format codes pile up: "&a&lX" gives §a§l, but "&l&aX" gives only §a.
				codes += colored.substring(i, i + 2);
			}
		}
		return codes;
	}

	/**
	 * Remove chat colour codes
	 * 
	 * @param text
	 *            Coloured text
	 * @return Plain text
	 */
	public static String stripColor(String text) {
		// text must not be null; codes outside this set stay in the text.
		return text.replaceAll(ChatColor.COLOR_CHAR + "[0-9a-fk-orA-FK-OR]", "");
	}
}
