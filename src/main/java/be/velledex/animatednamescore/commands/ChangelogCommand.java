/*
 * Shows the sender the changelog entry for the running plugin version: its name, its version and
 * each change line in order. The entry is looked up in the ChangelogManager singleton by
 * BasePlugin's plugin version, once the SubCommand base checks pass.
 */
package be.velledex.animatednamescore.commands;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.config.Changelog;
import be.velledex.animatednamescore.config.ChangelogManager;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.messaging.Messenger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;

public class ChangelogCommand extends SubCommand {

	public ChangelogCommand(String command, String permission,
			String description) {
		super(command, permission, description);
	}

	@Override
	public void initializeMessages(MessageManager m) {
		// None required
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
		ChangelogManager manager = ChangelogManager.getInstance();
		// Without a ChangelogManager instance nothing at all is sent, yet the command still
		// reports SUCCESS.
		if (manager != null) {
			Changelog log = manager.getChangelog(BasePlugin.getInstance()
					.getPluginVersion());
			// A null lookup means there is no entry for the current version, so one error line
			// replaces the listing.
			if (log != null) {
				Messenger.sendMessage("&8Plugin name: &7" + log.getPluginName(), sender);
				Messenger.sendMessage("&8Plugin version: &7" + log.getVersion().toString(), sender);
				Messenger.sendMessage("&8Changes:", sender);
				// Each change goes out as its own message. An empty list leaves only the
				// "Changes:" heading.
				for (String change : log.getChanges())
					Messenger.sendMessage(change, sender);
			} else {
				Messenger.sendMessage("&cChange log not found!", sender);
			}
		}
		return CommandResult.SUCCESS;
	}
}
