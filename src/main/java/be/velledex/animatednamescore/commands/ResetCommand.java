/*
 * Resets the configuration through ConfigManager and tells the sender with a translated message,
 * once the SubCommand base checks pass.
 */
package be.velledex.animatednamescore.commands;

import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.config.ConfigManager;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.messaging.Messenger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ResetCommand extends SubCommand {

	public ResetCommand(String command, String permission, String description) {

		super(command, permission, description);
	}

	/**
	 * Registers the default text for the config-reset key, which the reply after the reset looks
	 * up for the sender.
	 */
	@Override
	public void initializeMessages(
			MessageManager m) {
		// Translation keys
		m.setDefault("config-reset",
				"&cConfiguration has been reset!");
	}

	@Override
	public CommandResult execute(CommandSender sender,
			Command cmd, String cl, CommandArguments args) {
		CommandResult result = super.execute(sender, cmd, cl, args);
		switch (result) {
		case NO_PERMISSION:
		case PLAYER_ONLY:
		case INVALID_ARGUMENTS:
			return result;
		default:
			break;
		}
		// The reset runs before the reply and nothing here checks its outcome. Unless it throws,
		// SUCCESS is returned.
		ConfigManager.resetConfiguration();
		Messenger.sendMessage(
				MessageManager.getMessageFor("prefix", sender)
						+ MessageManager.getMessageFor("config-reset", sender), sender);
		return CommandResult.SUCCESS;
	}
}
