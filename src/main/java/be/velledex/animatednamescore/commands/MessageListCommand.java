package be.velledex.animatednamescore.commands;

import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.messaging.Messenger;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Message list command
 */
public class MessageListCommand extends SubCommand {
	private List<String> messages = new ArrayList<String>();

	/**
	 * Initialize message list command
	 * 
	 * @param command
	 *            Command name
	 * @param permission
	 *            Permission node
	 * @param description
	 *            Command description
	 * @param messages
	 *            Messages
	 */
	public MessageListCommand(String command, String permission,
							  String description, List<String> messages) {
		super(command, permission, description);
		// The caller's list is stored by reference, so later changes to it show up in the output
		// and a null list fails when the command runs.
		this.messages = messages;
	}

	@Override
	public void initializeMessages(
			MessageManager messageManager) {
		// Nothing to add
	}

	/**
	 * Get messages
	 * 
	 * @return List of messages
	 */
	public List<String> getMessages() {
		return messages;
	}

	@Override
	public CommandResult execute(CommandSender sender,
			Command cmd, String label, CommandArguments args) {
		// Only the three failure results end the command early; all other results go on to send
		// the message list.
		CommandResult result = super.execute(sender, cmd, label, args);
		switch (result) {
		case NO_PERMISSION:
		case PLAYER_ONLY:
		case INVALID_ARGUMENTS:
			return result;
		default:
			break;
		}
		// Show messages
		for (String message : this.getMessages()) {
			Messenger.sendMessage(message, sender);
		}

		return CommandResult.SUCCESS;
	}
}
