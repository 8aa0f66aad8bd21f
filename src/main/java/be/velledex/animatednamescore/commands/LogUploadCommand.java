/*
 * Uploads the text held by the ConsoleLogger singleton to a paste service and sends the sender a
 * prefixed link made from the returned paste id. It follows the same steps as the config upload
 * command. Only the content source and the "_LOG" name suffix differ.
 */
package be.velledex.animatednamescore.commands;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.messaging.Messenger;
import be.velledex.animatednamescore.time.PasteUploader;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Command to upload the log file to pastebin
 */
public class LogUploadCommand extends SubCommand {

	public LogUploadCommand(String command, String permission,
			String description) {
		super(command, permission, description);
	}

	@Override
	public void initializeMessages(MessageManager m) {
		// nothing to add
	}

	@Override
	public CommandResult execute(CommandSender sender, Command cmd, String cl, CommandArguments args) {
		CommandResult result = super.execute(sender, cmd, cl, args);
		switch (result) {
		case NO_PERMISSION:
		case PLAYER_ONLY:
		case INVALID_ARGUMENTS:
			return result;
		default:
			break;
		}

		// The work runs in an asynchronous scheduler task. SUCCESS is therefore returned before
		// the upload finishes, and the reply is sent whenever the task completes.
		BasePlugin.getInstance()
				.getServer()
				.getScheduler()
				.runTaskAsynchronously(getHandler().getPlugin(),
						() -> {
							String paste = PasteUploader.upload(ConsoleLogger.getInstance().getLog(),
									getHandler().getPlugin().getName() + "_LOG");
							Messenger.sendMessage(
									MessageManager.getMessage("prefix")
											+ "&7Log file uploaded to pastebin: &ahttp://paste.ubuntu.com/"
											+ paste, sender);
						});

		return CommandResult.SUCCESS;
	}
}
