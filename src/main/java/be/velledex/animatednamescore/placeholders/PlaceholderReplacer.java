package be.velledex.animatednamescore.placeholders;

import org.bukkit.OfflinePlayer;
import org.bukkit.entity.Player;

/**
 * Gives the value of a placeholder. The value is shown as text: booleans through the true and
 * false outputs when they are set, and a missing value through the default output.
 * 
 * @param <T>
 *            Type of the value
 */
public abstract class PlaceholderReplacer<T> {
	private T defaultOutput = null;
	private String defaultTrueOutput = null;
	private String defaultFalseOutput = null;

	/**
	 * @param type
	 *            Class of the value
	 */
	public PlaceholderReplacer(Class<T> type) {
	}

	/**
	 * Get the value for a player who may be offline
	 * 
	 * @param name
	 *            Placeholder name, without the braces
	 * @param player
	 *            Player, or null for a server-wide value
	 * @return Value
	 */
	public abstract Object getResult(String name, OfflinePlayer player);

	/**
	 * Get the value for an online player
	 * 
	 * @param name
	 *            Placeholder name, without the braces
	 * @param player
	 *            Player
	 * @return Value
	 */
	public Object getResult(String name, Player player) {
		// The cast picks the abstract OfflinePlayer overload; without it this call would resolve
		// to itself and recurse forever.
		return getResult(name, (OfflinePlayer) player);
	}

	public T getDefaultOutput() {
		return defaultOutput;
	}

	/**
	 * Setters return this so they can be chained.
	 */
	public PlaceholderReplacer<T> setDefaultOutput(T defaultOutput) {
		this.defaultOutput = defaultOutput;
		return this;
	}

	public PlaceholderReplacer<T> setDefaultTrueOutput(String output) {
		this.defaultTrueOutput = output;
		return this;
	}

	public PlaceholderReplacer<T> setDefaultFalseOutput(String output) {
		this.defaultFalseOutput = output;
		return this;
	}

	/**
	 * Show a value as text
	 * 
	 * @param value
	 *            Value
	 * @return Text
	 */
	String format(Object value) {
		// Order: null takes the default output, a still-null value gives "", and a Boolean uses
		// its true or false text when set.
		if (value == null)
			value = getDefaultOutput();
		if (value == null)
			return "";
		if (value instanceof Boolean) {
			String output = (Boolean) value ? defaultTrueOutput : defaultFalseOutput;
			if (output != null)
				return output;
		}
		// Otherwise String.valueOf, so true with no true output gives "true" and 5 gives "5".
		return String.valueOf(value);
	}
}
