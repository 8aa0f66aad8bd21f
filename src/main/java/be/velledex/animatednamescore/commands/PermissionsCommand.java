/*
 * Lists every permission declared in the plugin description. A player gets each one as a hover
 * message: green with a check mark if the sender holds it, red with a cross if not, and a tooltip
 * with the description and the default. For any other sender the bare names are written to the
 * console log instead.
 */
package be.velledex.animatednamescore.commands;

import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.messaging.Messenger;
import be.velledex.animatednamescore.messaging.TooltipMessage;
import be.velledex.animatednamescore.utils.PermissionUtils;
import be.velledex.animatednamescore.time.chat.ChatColorUtil;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;

public class PermissionsCommand extends SubCommand {

	public PermissionsCommand(String command, String permission,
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

		// Hover messages for players, plain names in the console otherwise
		boolean showPerms = getPlayer(sender) != null;
		String message = "";
		PluginDescriptionFile desc = getHandler().getPlugin().getDescription();
		Messenger.sendMessage(MessageManager.getMessage("prefix") + "&7Permissions for "
				+ desc.getName() + ":",
				getPlayer(sender));
		for (Permission permission : desc.getPermissions()) {
			if (showPerms) {
				// PermissionUtils is asked by permission name. Its answer picks both the leading
				// symbol and the message color.
				boolean isAllowed = PermissionUtils.hasPermission(permission.getName(), sender);
				message = isAllowed ? "\u2714 " : "\u2716 ";
				new TooltipMessage(message + permission.getName())
						.color(isAllowed ? ChatColor.GREEN : ChatColor.RED)
						.tooltip(permission.getDescription()
								+ "  "
								+ ChatColorUtil
										.colorize("&aDefault: &f"
												+ permission.getDefault()))
						.send(getPlayer(sender));
			} else {
				message = permission.getName();
				// For a non-player sender, only the name is written, through ConsoleLogger rather
				// than to the sender.
				ConsoleLogger.info(message);
			}
		}
		return CommandResult.SUCCESS;
	}
}
