/*
 * Root command of the plugin, which registers four subcommands with their permission nodes, adds
 * an alias and starts PluginHelper on a background task when it is built. execute maps the base
 * class result to a final outcome and shows help when no arguments are given.
 */
package be.velledex.animatednames.commands;

import be.velledex.animatednamescore.animation.command.ParseCommand;
import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.PlaceholdersCommand;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.network.PluginHelper;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.Plugin;

public class AnimatedNamesCommand extends SubCommand {

	public AnimatedNamesCommand(Plugin plugin, String name, String permission, String description,
			boolean onlyPlayerCanUse) {
		super(plugin, name, permission, description, onlyPlayerCanUse);
		addSubCommand(new PlaceholdersCommand(plugin, "placeholders", "animatednames.placeholders",
				"Placeholder list", true));
		addSubCommand(new PermissionGroupsCommand(plugin, "groups", "animatednames.permissions",
				"Show groups you have permission to", true));
		addSubCommand(new ParseCommand(plugin, "parse", "animatednames.parse",
				"Parse effect and placeholders", true));
		addSubCommand(new DebugCommand(plugin, "debug", "animatednames.debug",
				"Create a debug dump", true));

		
		// Aliases
		addAlias("animatednames");
		// Kept out of help listings and allowed to run without arguments.
		setShowInHelp(false);
		setArgumentsRequired(false);

		// PluginHelper.initialize runs once per construction on a scheduler worker thread, so the
		// constructor returns without waiting for it.
		plugin.getServer().getScheduler().runTaskAsynchronously(plugin, new Runnable() {
			public void run() {
				PluginHelper.initialize(plugin);
			}
		});
	}

	@Override
	public void initializeMessages(MessageManager messageManager) {
	}

	@Override
	public CommandResult execute(CommandSender sender, Command command, String label, CommandArguments args) {
		CommandResult result = super.execute(sender, command, label, args);
		// SUCCESS and NO_ARGUMENTS (after running the help subcommand) both end as SUCCESS, as
		// does any unlisted value; INVALID_ARGUMENTS, PLAYER_ONLY and NO_PERMISSION are returned
		// unchanged.
		switch (result) {
			case SUCCESS:
				break;
			case NO_ARGUMENTS:
				getSubCommand("help").execute(sender, command, label, args);
				break;
			case INVALID_ARGUMENTS:
			case PLAYER_ONLY:
			case NO_PERMISSION:
				return result;

		}
		return CommandResult.SUCCESS;
	}


}
