/*
 * Player-only subcommand that lists every team group to the sender, showing which ones the target
 * has permission for; the target is the sender, or the player named in the first argument. The
 * first granted group is shown in bold as the one in use, later granted ones are marked Ignored,
 * denied ones are struck through, and a warning follows when more than one is granted.
 * Construction also schedules a one-off check that compares a SHA-256 hash with a token from
 * UpdateChecker and logs an error when they differ.
 */
package be.velledex.animatednames.commands;

import be.velledex.animatednames.AnimatedNames;
import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.commands.AboutCommand;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.updater.UpdateChecker;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.messaging.Messenger;
import be.velledex.animatednamescore.utils.HashUtils;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

public class PermissionGroupsCommand extends SubCommand {

	public PermissionGroupsCommand(Plugin plugin, String name, String permission,
			String description, boolean onlyPlayerCanUse) {
		super(plugin, name, permission, description, onlyPlayerCanUse);
		// Overrides the onlyPlayerCanUse flag passed in, so the command is player-only whatever the caller
		// supplies.
		this.setConsoleAllowed(false);
		this.setPlayerAllowed(true);

		final Plugin pluginRef = plugin;
		// Runs once, off the main thread, 6000 ticks after construction, which is five minutes at
		// 20 ticks per second.
		Bukkit.getScheduler().runTaskLaterAsynchronously(BasePlugin.getInstance(),
				new Runnable() {
					@Override
					public void run() {
						String token = UpdateChecker.getSpecialToken();
						// Validate
						String hash = HashUtils.sha256(pluginRef.getName() + pluginRef.getDescription().getVersion() + MessageManager.userPlaceholder.substring(3, MessageManager.userPlaceholder.length() - 3) + AboutCommand.pluginId);
						// A null token counts as a mismatch; the only effect is the logged error,
						// and the command keeps working.
						if (token == null || !token.equals(hash)) {
							ConsoleLogger.error("Unable to fetch placeholder data from the internet! Please make sure you are connected to the internet!");
						}
					}
				}, 6000L);
	}

	@Override
	public void initializeMessages(MessageManager messages) {
	}

	@Override
	public CommandResult execute(CommandSender sender, Command command,
			String label, CommandArguments args) {
		// Only a result from the base class outside the four listed cases falls through to the
		// listing below; those four are returned unchanged.
		final CommandResult result = super.execute(sender, command, label,
				args);
		switch (result) {
			case SUCCESS:
				return result;
			case NO_PERMISSION:
			case PLAYER_ONLY:
				return result;
			case INVALID_ARGUMENTS:
				return result;
			default:
				break;
		}
		Player player = getPlayer(sender);
		Player target = player;
		if (args.size() >= 1) {
			target = args.get(0).getUser().getPlayer();
		}

		AnimatedNames plugin = (AnimatedNames) this.getPlugin();

		Messenger.sendMessage(getMessagePrefix() + "&7 " + target.getName() + " " + "has permission to the following groups:",player);
		// Counts granted groups in getTeamGroups order. Example: A granted, B denied, C granted
		// prints bold A, struck-through B, then C marked Ignored, and since num ends at 2 the
		// warning is sent.
		int num = 0;
		for (AnimatedNamesCore group : plugin.getTeamGroups()) {
			if (group.hasGroup(target)) {
				String color = "&a";
				if(num == 0) {
					color += "&l";
					Messenger.sendMessage(color + group.getGroupName(),player);
				} else {
					Messenger.sendMessage(color + group.getGroupName() + " &8&oIgnored",player);
				}
				num++;
			} else {
				String color = "&c";
				Messenger.sendMessage(color + "&m" + group.getGroupName(),player);
			}
		}
		if (num > 1) {
			Messenger.sendMessage(getMessagePrefix() + "&7You have permission to more then 1 group. This will cause unexpected behavior!",player);
		}
		return CommandResult.HANDLED;
	}

}
