package be.velledex.animatednamescore.utils;

import org.bukkit.command.CommandSender;

/**
 * Permission helpers
 */
public class PermissionUtils {
	/**
	 * Check a permission node
	 * 
	 * @param permission
	 *            Node
	 * @param sender
	 *            Player or console
	 * @return The sender holds the node
	 */
	public static boolean hasPermission(String permission, CommandSender sender) {
		// The permission comes first here, the reverse of the sender-first call it wraps.
		return sender.hasPermission(permission);
	}
}
