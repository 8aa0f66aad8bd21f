package be.velledex.animatednamescore.time;

/**
 * Number helpers
 */
public class NumberUtil {
	/**
	 * Check if a text is a whole number
	 * 
	 * @param text
	 *            Text
	 * @return The text is a whole number
	 */
	public static boolean isNumeric(String text) {
		try {
			// Accepts a sign, so "-5" is true; "1.5", " 5", null and values past int range are
			// false.
			Integer.parseInt(text);
			return true;
		} catch (NumberFormatException ex) {
			return false;
		}
	}
}
