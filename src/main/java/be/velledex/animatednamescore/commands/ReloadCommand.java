/*
 * Reloads the plugin on demand. With the -f argument it first tries BasePlugin's hard reload.
 * Otherwise, or if that throws, it reloads the configuration, then the translations, then the
 * player data, and reports success or failure to the sender.
 */
package be.velledex.animatednamescore.commands;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.messaging.Messenger;
import be.velledex.animatednamescore.player.PlayerManager;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ReloadCommand extends SubCommand {

	public ReloadCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	/**
	 * Registers the default text for the config-reload key, which both success replies below look
	 * up.
	 */
	@Override
	public void initializeMessages(MessageManager m) {
		// Translation keys
		m.setDefault("config-reload", "&aConfiguration reloaded!");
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
		// A hard reload that succeeds returns at once. If it throws, the exception is dropped and
		// control falls through to the ordinary reload.
		if (args.hasArgument("-f")) {
			try {
				BasePlugin.getInstance().hardReload();
				Messenger.sendMessage(
						MessageManager.getMessageFor("prefix", sender)
								+ MessageManager.getMessageFor("config-reload", sender),
						sender);
				return CommandResult.SUCCESS;
			} catch (Exception ex) {
			}
		}
		// Reload configuration
		try {
			((BasePlugin) getHandler().getPlugin()).loadConfiguration();
			// Reload translations
			MessageManager.reload();
			// Player data is reloaded only when the PlayerManager singleton exists. Without it,
			// the reload still counts as a success.
			PlayerManager playerManager = PlayerManager
					.getInstance();
			if (playerManager != null)
				playerManager.loadPlayers();
			Messenger.sendMessage(
					MessageManager.getMessageFor("prefix", sender)
							+ MessageManager.getMessageFor("config-reload", sender), sender);
		} catch (Exception ex) {
			// Any exception from the configuration, translation or player reload is logged, the
			// sender gets an error line, and ERROR is returned.
			ConsoleLogger.error(ex);
			Messenger.sendMessage(MessageManager.getPrefix(true, sender) + "&cThe configuration could not be reloaded!",
					sender);
			return CommandResult.ERROR;
		}
		return CommandResult.SUCCESS;
	}
}
