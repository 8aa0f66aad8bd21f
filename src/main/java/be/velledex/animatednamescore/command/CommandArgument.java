package be.velledex.animatednamescore.command;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;

/**
 * One argument of a command
 */
public class CommandArgument {
	private final String value;

	/**
	 * The value is kept exactly as typed; its case is not changed.
	 */
	public CommandArgument(String value) {
		this.value = value;
	}

	public String getValue() {
		return value;
	}

	/**
	 * Get the online player the argument names
	 * 
	 * @return Player, or null when no player of that name is online
	 */
	public OfflinePlayer getUser() {
		return Bukkit.getServer().getPlayer(value);
	}

	@Override
	public String toString() {
		return value;
	}
}
