package be.velledex.animatednamescore.messaging;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.time.chat.ChatColorUtil;

import org.bukkit.command.CommandSender;

/**
 * Sends coloured messages
 */
public class Messenger {
	/**
	 * Send a message with '&' colour codes
	 * 
	 * @param message
	 *            Message
	 * @param sender
	 *            Player or console; with no receiver the message goes to the console
	 */
	public static void sendMessage(String message, CommandSender sender) {
		// A null sender means the console. The message is logged through ConsoleLogger, which
		// strips the colours.
		if (sender == null) {
			ConsoleLogger.sendMessage(message);
			return;
		}
		sender.sendMessage(ChatColorUtil.colorize(message));
	}
}
