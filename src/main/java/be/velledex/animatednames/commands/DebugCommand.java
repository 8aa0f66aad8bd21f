/*
 * Debug subcommand that gathers a text report, publishes it through PasteUploader and tells the
 * sender where to find it. The report is one string grown section by section: plugin and server
 * info, configuration contents, loaded plugins, placeholder outputs for the sender, the console
 * log, each online player's matching groups, and the objectives and teams of the main scoreboard
 * and of every online player's scoreboard. The work runs on an asynchronous task started from
 * execute, so the command returns SUCCESS before the report exists.
 */
package be.velledex.animatednames.commands;

import be.velledex.animatednames.AnimatedNames;
import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednamescore.command.CommandArguments;
import be.velledex.animatednamescore.command.CommandResult;
import be.velledex.animatednamescore.command.SubCommand;
import be.velledex.animatednamescore.config.ConfigManager;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.messaging.Messenger;
import be.velledex.animatednamescore.placeholders.Placeholder;
import be.velledex.animatednamescore.time.PasteUploader;
import be.velledex.animatednamescore.network.KothArenaPlayers;

import java.util.Date;
import java.util.TreeMap;

import org.bukkit.Bukkit;
import org.bukkit.OfflinePlayer;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.scoreboard.Team;

public class DebugCommand extends SubCommand {

	public DebugCommand(Plugin plugin, String name, String permission, String description, boolean onlyPlayerCanUse) {
		super(plugin, name, permission, description, onlyPlayerCanUse);

		setShowInHelp(true);
		setArgumentsRequired(false);
		setArgumentCount(0);
	}

	@Override
	public void initializeMessages(MessageManager messageManager) {
	}

	@Override
	public CommandResult execute(final CommandSender sender, Command command, String label, CommandArguments args) {
		CommandResult result = super.execute(sender, command, label, args);
		// Only NO_PERMISSION and PLAYER_ONLY stop without a message here; INVALID_ARGUMENTS gets
		// the usage line, and every other result, including NO_ARGUMENTS, starts the report.
		switch (result) {
			case NO_PERMISSION:
			case PLAYER_ONLY:
				return result;
			case INVALID_ARGUMENTS:
				Messenger.sendMessage("&cUsage: &4&o/animatednames debug", sender);
				return CommandResult.INVALID_ARGUMENTS;
			default:
				Messenger.sendMessage(getMessagePrefix() + "&7&oCreating a debug message ...", sender);

				// Start async create debug file
				getPlugin().getServer().getScheduler().runTaskAsynchronously(getPlugin(), new Runnable() {
					public void run() {

						// Add all required info
						AnimatedNames animatedNames = (AnimatedNames)getPlugin();
						// Sections are appended by concatenation, each headed by a line of = signs
						// and separated by blank lines; the helper methods take the current text
						// and return the extended text, so their results must be assigned back.
						String rawLog = "";
						// # PLUGIN INFO
						rawLog += "=======================================\n";
						rawLog += "Plugin: " + getPlugin().getName() + "\n";
						rawLog += "Plugin version: " + getPlugin().getDescription().getVersion() + "\n";
						rawLog += "Author: Alex Sample (asample)\n";
						rawLog += "Server version: " + Bukkit.getVersion() + "\n";
						rawLog += "DEBUG MADE ON: " + new Date().toGMTString() + "\n";
						rawLog += "Buyer: " + "%%__USER__%%" + " @ " + "BUYER_ID" + "\n";

						// # CONFIGURATION
						rawLog += "=======================================\n";
						rawLog += "\n";
						rawLog += "\n";
						rawLog += "\n";
						rawLog += "=======================================\n";
						rawLog += "CONFIGURATION\n";
						rawLog += "=======================================\n";
						rawLog += ConfigManager.getConfigContents();

						rawLog += "\n";
						rawLog += "\n";
						rawLog += "\n";
						rawLog += "=======================================\n";
						rawLog += "PLUGINS\n";
						rawLog += "=======================================\n";
						Plugin[] plugins = Bukkit.getPluginManager().getPlugins();
						for (Plugin plugin : plugins) {
							rawLog += plugin.getName() + "  " + plugin.getDescription().getVersion() + "\n";
						}

						rawLog += "\n";
						rawLog += "\n";
						rawLog += "\n";

						// # PLACEHOLDERS
						rawLog = buildPlaceholderSection(rawLog, getPlayer(sender));

						rawLog += "=======================================\n";
						rawLog += "LOG\n";
						rawLog += "=======================================\n";
						rawLog += ConsoleLogger.getInstance().getLog();

						rawLog += "\n";
						rawLog += "\n";
						rawLog += "\n";
						rawLog += "=======================================\n";
						rawLog += "PERMISSIONS\n";
						rawLog += "=======================================\n";

						// Groups are listed in getTeamGroups order: the first one the player holds
						// by permission is marked MAIN and later ones UNUSED. For example, holding
						// A and C out of A, B, C prints A as MAIN and C as UNUSED. Overrides are
						// not taken into account here.
						for (Player player : KothArenaPlayers.getOnlinePlayers()) {
							int index = 0;
							rawLog += player.getName() + "\n";
							for (AnimatedNamesCore group : animatedNames.getTeamGroups()) {
								if (group.hasGroup(player)) {
									if (index == 0) {
										rawLog += "\tMAIN GROUP: " + group.getGroupName() + "\n";
									} else {
										rawLog += "\tUNUSED GROUP: " + group.getGroupName() + "\n";
									}
									index++;
								}
							}

							rawLog += "\n";
						}
						rawLog += "\n";
						rawLog += "\n";
						rawLog += "\n";

						rawLog = buildAllScoreboards(rawLog);

						// The id returned by the upload is put into the message to the sender,
						// followed by a note that the report lists installed plugins.
						String pasteId = PasteUploader.upload(rawLog, "Example Studio");
						Messenger.sendMessage(getMessagePrefix() + "&7Debug file: &ahttp://paste.ubuntu.com/" + pasteId, sender);
						Messenger.sendMessage(getMessagePrefix()
								+ "&7NOTE: This url contains a list of your plugins (to determine conflicts), if you do not wish to post them in the plugin discussion use a PM.",
								sender);
					}
				});
				return CommandResult.SUCCESS;
		}
	}

	/**
	 * For each placeholder group, lists its items. An enabled, non-action item is resolved as
	 * {item} for the given player into a sorted map, and the value under its first key is printed
	 * as the result. That result stays empty when the map is empty or resolution throws, and
	 * disabled or action placeholders get no Result line.
	 */
	private String buildPlaceholderSection(String rawLog, Player player) {
		rawLog += "=======================================\n";
		rawLog += "PLACEHOLDERS\n";
		rawLog += "=======================================\n";
		rawLog += "Amount of placeholders: " + Placeholder.getPlaceHolderCount() + "\n";
		rawLog += "Amount of loaded placeholders: " + Placeholder.getPlaceHolderEnabledCount() + "\n";

		rawLog += "\n";
		for (Placeholder placeholder : Placeholder.getPlaceholders()) {
			rawLog += "Group: " + placeholder.getName() + "\n";
			rawLog += "---------------------------------\n";
			for (String item : placeholder.getPlaceholder()) {
				rawLog += "	" + item + "\n";
				// Getting a placeholder output
				String result = "";
				if (placeholder.isEnabled() && !placeholder.isActionPlaceholder()) {
					try {
						TreeMap<String, String> map = new TreeMap<String, String>();
						map = Placeholder.getPlaceholders(map, "{" + item + "}", player);
						if (map.firstEntry() != null) {
							result = map.firstEntry().getValue();
						}
					} catch (Exception e) {
					}
				}
				if (placeholder.isEnabled() && !placeholder.isActionPlaceholder()) {
					rawLog += "		Result: " + result + "\n";
				}
			}
		}
		rawLog += "\n";
		rawLog += "\n";
		rawLog += "\n";
		return rawLog;
	}

	/**
	 * The main scoreboard comes first, then one section per online player, so a player using the
	 * main board object shows the same hash code as the main section.
	 */
	private String buildAllScoreboards(String rawLog) {
		rawLog += "=======================================\n";
		rawLog += "MAIN SCOREBOARD\n";
		rawLog += "=======================================\n";
		rawLog = buildScoreboardSection(Bukkit.getScoreboardManager().getMainScoreboard(), rawLog);
		rawLog += "\n";
		rawLog += "\n";
		for (Player player : KothArenaPlayers.getOnlinePlayers()) {
			rawLog += "=======================================\n";
			rawLog += "PLAYER '" + player.getName() + "' SCOREBOARD\n";
			rawLog += "=======================================\n";
			rawLog = buildScoreboardSection(player.getScoreboard(), rawLog);
			rawLog += "\n";
			rawLog += "\n";
		}
		return rawLog;
	}

	private String buildScoreboardSection(Scoreboard scoreboard, String rawLog) {
		// Write hash code
		rawLog += "HASH CODE: " + scoreboard.hashCode() + "\n";
		rawLog += "SCORES:\n";
		// Throwable is caught so that any failure while listing scoreboard players, errors
		// included, only cuts that list short and the report goes on.
		try {
			for (OfflinePlayer score : scoreboard.getPlayers()) {
				rawLog += "	" + "Name: " + score.getName() + "\n";
			}
		} catch (Throwable ex) {

		}
		rawLog += "OBJECTIVES:\n";
		for (Objective objective : scoreboard.getObjectives()) {
			if (objective == null)
				continue;
			rawLog += "	" + "Name: " + objective.getName() + "\n";
			rawLog += "		" + "Display name: " + objective.getDisplayName() + "\n";
			rawLog += "		" + "Display slot: "
					+ (objective.getDisplaySlot() == null ? "NONE" : objective.getDisplaySlot().name()) + "\n";
			try {
				rawLog += "		" + "Scores:" + "\n";
				for (OfflinePlayer score : scoreboard.getPlayers()) {
					// Only entries whose score is set for this objective are printed, as name -
					// value.
					if (objective.getScore(score).isScoreSet()) {
						rawLog += "			" + "Name: " + score.getName() + " - "
								+ objective.getScore(score).getScore() + "\n";
					}
				}
			} catch (Throwable ex) {
			}
		}
		rawLog += "TEAMS:\n";
		for (Team team : scoreboard.getTeams()) {
			if (team == null)
				continue;
			rawLog += "	" + "Name: " + team.getName() + "\n";
			// The Line row joins the prefix, the first entry in the team's set iteration order and
			// the suffix, roughly as the tag would read; a team with no entries prints only prefix
			// and suffix.
			rawLog += "		" + "Line: " + team.getPrefix()
					+ (team.getEntries().size() > 0 ? team.getEntries().toArray()[0] : "") + team.getSuffix() + "\n";
			for (String entry : team.getEntries()) {
				rawLog += "			" + "Entry: " + entry + "\n";
			}
		}
		return rawLog;
	}
}
