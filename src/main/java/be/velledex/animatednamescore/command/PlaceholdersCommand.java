/*
 * Sub-command that takes no arguments and lists every placeholder group by name and description.
 * An enabled group is shown in green; a disabled group is shown in red with its plugin URL. Each
 * group is followed by its placeholders in braces, each with its own description.
 */
package be.velledex.animatednamescore.command;

import be.velledex.animatednamescore.messaging.Messenger;
import be.velledex.animatednamescore.placeholders.Placeholder;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

/**
 * Lists the placeholder groups and their placeholders; a disabled group is shown in red
 */
public class PlaceholdersCommand extends SubCommand {

	public PlaceholdersCommand(Plugin plugin, String command, String permission, String description,
			boolean onlyPlayerCanUse) {
		super(plugin, command, permission, description, onlyPlayerCanUse);
		// Any argument makes the base execute return INVALID_ARGUMENTS.
		setArgumentCount(0);
	}

	@Override
	public CommandResult execute(CommandSender sender, Command command, String label, CommandArguments args) {
		CommandResult result = super.execute(sender, command, label, args);
		// Only a failed check stops here; NO_ARGUMENTS falls through to the listing.
		switch (result) {
		case NO_PERMISSION:
		case PLAYER_ONLY:
		case INVALID_ARGUMENTS:
			return result;
		default:
			break;
		}
		for (Placeholder placeholder : Placeholder.getPlaceholders()) {
			Messenger.sendMessage((placeholder.isEnabled() ? "&a&l" : "&c&l") + placeholder.getName() + " &7"
					+ placeholder.getDescription() + (placeholder.isEnabled() ? "" : " &c(disabled) " + placeholder.getPluginURL()),
					sender);
			// Indented lines under the group name each show one placeholder name and its
			// description.
			for (String name : placeholder.getPlaceholder())
				Messenger.sendMessage("  &f{" + name + "} &8" + placeholder.getPlaceholderDescription(name), sender);
		}
		return CommandResult.SUCCESS;
	}
}
