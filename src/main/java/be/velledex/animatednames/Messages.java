/*
 * Keeps one static message manager, null until setManager replaces it.
 */
package be.velledex.animatednames;

import be.velledex.animatednamescore.message.MessageManager;

/**
 * Holds the plugin's message manager
 */
public class Messages {
	private static MessageManager manager = null;

	public static void setManager(MessageManager manager) {
		Messages.manager = manager;
	}
}
