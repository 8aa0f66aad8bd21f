/*
 * Sends the sender an about panel framed by two strikethrough separator lines. It shows the plugin
 * name, version and website from the plugin description, the framework version from the owning
 * plugin, a fixed author line and an optional registration line. Nothing is sent until the
 * SubCommand base checks have passed.
 */
package be.velledex.animatednamescore.commands;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.messaging.Messenger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.plugin.PluginDescriptionFile;

/**
 * Command to get information about the plugin
 */
public class AboutCommand extends SubCommand {

	public static String pluginId = "977650952";

	/**
	 * Initialize about command
	 * 
	 * @param command
	 *            Sub command
	 * @param permission
	 *            Permission node
	 * @param description
	 *            Command description
	 */
	public AboutCommand(String command, String permission, String description) {
		super(command, permission, description);
	}

	@Override
	public void initializeMessages(MessageManager m) {
		// None required
	}

	@Override
	public CommandResult execute(CommandSender sender, Command cmd, String cl, CommandArguments args) {
		// The base check runs first. Its three failure results are handed back unchanged, and any
		// other result lets the panel be printed.
		CommandResult result = super.execute(sender, cmd, cl, args);
		switch (result) {
		case NO_PERMISSION:
		case PLAYER_ONLY:
		case INVALID_ARGUMENTS:
			return result;
		default:
			break;
		}

		PluginDescriptionFile desc = getHandler().getPlugin().getDescription();
		Messenger.sendMessage("&8&m=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=",
				sender);
		Messenger.sendMessage("&8Plugin Name: &7" + desc.getName(), sender);
		Messenger.sendMessage("&8Plugin Version: &7" + desc.getVersion(), sender);
		// The cast requires the handler's plugin to be a BasePlugin. Any other Plugin type throws
		// ClassCastException here.
		Messenger.sendMessage(
				"&8Framework Version: &7"
						+ ((BasePlugin) getHandler().getPlugin()).getFrameworkVersion(),
				sender);
		Messenger.sendMessage(
				"&8Author: &7Jane Doe (jdoe)",
				sender);
		Messenger.sendMessage("&8Site: &7" + desc.getWebsite(), sender);
		String licenseUser = "%%__USER__%%";
		// The registration line is sent only when licenseUser does not start with "%%". The
		// literal as written does, so the line is skipped.
		if (!licenseUser.startsWith("%%"))
			Messenger.sendMessage(
					"&4Registered to: &c"
							+ ("www.spigotmc.org/members/" + licenseUser),
					sender);
		Messenger.sendMessage("&8&m=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=-=",
				sender);
		return CommandResult.SUCCESS;
	}
}
