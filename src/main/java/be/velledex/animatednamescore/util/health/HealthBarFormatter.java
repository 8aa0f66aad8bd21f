package be.velledex.animatednamescore.util.health;

/**
 * Shows health as a bar of ten hearts
 */
public class HealthBarFormatter {
	private static final int HEARTS = 10;

	/**
	 * Format health as hearts: red for the health left, grey for the rest
	 * 
	 * @param health
	 *            Health
	 * @param maxHealth
	 *            Maximum health
	 * @return Bar with '&' colour codes
	 */
	public static String format(double health, double maxHealth) {
		// Health is clamped to 0..max, then rounded up. 7 of 20 gives 3.5, so 4 red and 6 grey;
		// any health above 0 shows a red heart.
		int full = maxHealth <= 0 ? 0 : (int) Math.ceil(Math.max(0, Math.min(health, maxHealth)) / maxHealth * HEARTS);
		StringBuilder bar = new StringBuilder("&c");
		for (int i = 0; i < HEARTS; i++) {
			// Grey starts at index full; when full is 10 it is never added.
			if (i == full)
				bar.append("&7");
			bar.append('\u2764');
		}
		return bar.toString();
	}
}
