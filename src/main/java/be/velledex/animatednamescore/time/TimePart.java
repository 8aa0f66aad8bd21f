package be.velledex.animatednamescore.time;

/**
 * A unit of a time breakdown
 */
public enum TimePart {
	/**
	 * Declared from the largest unit to the smallest; ordinal() follows that order.
	 */
	DAYS, HOURS, MINUTES, SECONDS
}
