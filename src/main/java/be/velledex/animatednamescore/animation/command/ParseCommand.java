/*
 * Sub-command that joins its arguments with spaces, resolves placeholders for the sending player
 * and sends the text back to the sender. The base class's permission, sender and argument checks
 * run first.
 */
package be.velledex.animatednamescore.animation.command;

import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.messaging.Messenger;
import be.velledex.animatednamescore.placeholders.Placeholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Sends the sender the text given as arguments with its colour codes and placeholders resolved
 * for him
 */
public class ParseCommand extends SubCommand {

	public ParseCommand(Plugin plugin, String command, String permission, String description,
			boolean onlyPlayerCanUse) {
		super(plugin, command, permission, description, onlyPlayerCanUse);
		// With no arguments, the base execute returns INVALID_ARGUMENTS, so nothing is echoed.
		setArgumentsRequired(true);
	}

	@Override
	public CommandResult execute(CommandSender sender, Command command, String label, CommandArguments args) {
		CommandResult result = super.execute(sender, command, label, args);
		// A failed check ends the command here, because the base class has already told the sender
		// what failed.
		switch (result) {
		case NO_PERMISSION:
		case PLAYER_ONLY:
		case INVALID_ARGUMENTS:
			return result;
		default:
			break;
		}
		// For the console, getPlayer returns null, so placeholders are resolved without a player.
		Messenger.sendMessage(Placeholder.replacePlaceholders(args.toString(), getPlayer(sender)), sender);
		return CommandResult.SUCCESS;
	}
}
