/*
 * Uploads the plugin's configuration text to a paste service. It then replies to the sender with a
 * link built from the paste id that comes back. The upload runs as an asynchronous scheduler task,
 * started only after the SubCommand base checks pass.
 */
package be.velledex.animatednamescore.commands;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.config.ConfigManager;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.messaging.Messenger;
import be.velledex.animatednamescore.time.PasteUploader;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

/**
 * Command to upload the configuration to pastebin
 */
public class ConfigUploadCommand extends SubCommand {

	public ConfigUploadCommand(String command, String permission,
							   String description) {
		super(command, permission, description);
	}

	@Override
	public void initializeMessages(
			MessageManager m) {
		// None required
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
		// The task runs off the server's main thread, so execute returns SUCCESS at once. The link
		// message arrives later, and the outcome of the upload never affects the returned result.
		BasePlugin.getInstance()
				.getServer()
				.getScheduler()
				.runTaskAsynchronously(getHandler().getPlugin(),
						() -> {
							String paste = PasteUploader
									.upload(ConfigManager.getConfigContents(),
											getHandler().getPlugin().getName() + "_CONFIG");
							Messenger.sendMessage(MessageManager.getMessage("prefix")
									+ "&7Config file uploaded to pastebin: &ahttp://paste.ubuntu.com/"
									+ paste, sender);
						});
		return CommandResult.SUCCESS;

	}
}
