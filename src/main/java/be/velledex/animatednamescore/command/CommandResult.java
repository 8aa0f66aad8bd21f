package be.velledex.animatednamescore.command;

/**
 * Outcome of a command
 */
public enum CommandResult {
	/**
	 * The command was carried out, or handed to a sub-command
	 */
	SUCCESS,
	/**
	 * The sender lacks the permission
	 */
	NO_PERMISSION,
	/**
	 * Only players may use the command
	 */
	PLAYER_ONLY,
	/**
	 * Wrong arguments or an unknown sub-command
	 */
	INVALID_ARGUMENTS,
	/**
	 * The checks passed and no arguments were given
	 */
	NO_ARGUMENTS,
	/**
	 * The checks passed and the command handles its arguments
	 */
	HANDLED,
	/**
	 * The command failed while it was carried out
	 */
	ERROR
}
