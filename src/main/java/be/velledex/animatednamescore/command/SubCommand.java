package be.velledex.animatednamescore.command;

import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.commands.MessageListCommand;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.messaging.Messenger;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

/**
 * A command with sub-commands. A command named in plugin.yml is a root command: it executes
 * what is typed, hands its first argument to the sub-command of that name, and holds the
 * framework's sub-commands and "help". execute checks the permission, the sender and the
 * arguments, and tells the sender what failed.
 */
public class SubCommand implements CommandExecutor {
	private Plugin plugin = null;
	private SubCommand handler = null;
	private String command = "";
	private String permission = "";
	private String description = "";
	private boolean consoleAllowed = true;
	private boolean playerAllowed = true;
	private boolean showInHelp = true;
	private boolean argumentsRequired = false;
	/**
	 * -1 means any number of arguments is accepted.
	 */
	private int argumentCount = -1;
	private final List<String> aliases = new ArrayList<String>();
	private final Map<String, SubCommand> subCommands = new LinkedHashMap<String, SubCommand>();
	private final List<String> helpMessages = new ArrayList<String>();

	/**
	 * Create a command of a plugin
	 * 
	 * @param plugin
	 *            Plugin
	 * @param command
	 *            Command name
	 * @param permission
	 *            Permission node, empty for none
	 * @param description
	 *            Description
	 * @param onlyPlayerCanUse
	 *            Only players may use the command
	 */
	public SubCommand(Plugin plugin, String command, String permission, String description, boolean onlyPlayerCanUse) {
		// This constructor calls initializeMessages before the plugin and the sender rules below
		// are set, and before any subclass fields are initialised. An override must not rely on
		// them.
		this(command, permission, description);
		this.plugin = plugin;
		this.consoleAllowed = !onlyPlayerCanUse;
		// Only a command declared in plugin.yml gets a PluginCommand. Any other command is a plain
		// sub-command with no help and no framework commands.
		PluginCommand pluginCommand = plugin instanceof JavaPlugin ? ((JavaPlugin) plugin).getCommand(command) : null;
		if (pluginCommand != null) {
			pluginCommand.setExecutor(this);
			addSubCommand(new MessageListCommand("help", plugin.getName().toLowerCase() + ".help", "Show the commands",
					helpMessages));
			if (plugin instanceof BasePlugin) {
				// These are the same objects held by the plugin, and their handler becomes this
				// root. registerCommands must have filled the list already.
				for (SubCommand subCommand : ((BasePlugin) plugin).getFrameworkCommands())
					addSubCommand(subCommand);
			}
		}
	}

	/**
	 * Create a sub-command that gets its plugin from the command it is added to
	 * 
	 * @param command
	 *            Sub-command name
	 * @param permission
	 *            Permission node, empty for none
	 * @param description
	 *            Description
	 */
	public SubCommand(String command, String permission, String description) {
		this.command = command;
		this.permission = permission;
		this.description = description;
		if (MessageManager.getInstance() != null)
			initializeMessages(MessageManager.getInstance());
	}

	/**
	 * Add the default messages this command needs
	 * 
	 * @param messageManager
	 *            Message manager
	 */
	public void initializeMessages(MessageManager messageManager) {
	}

	@Override
	public boolean onCommand(CommandSender sender, Command command, String label, String[] args) {
		// Always true, so Bukkit never prints the usage text from plugin.yml. execute has already
		// answered the sender.
		execute(sender, command, label, new CommandArguments(args));
		return true;
	}

	/**
	 * Check the permission, the sender and the arguments, and hand the arguments to a
	 * sub-command when there are sub-commands.
	 * 
	 * @return SUCCESS when a sub-command ran, NO_ARGUMENTS or HANDLED when the checks passed, or
	 *         the failure
	 */
	public CommandResult execute(CommandSender sender, Command command, String label, CommandArguments args) {
		// A null or empty permission means anyone may use the command.
		if (permission != null && !permission.isEmpty() && !sender.hasPermission(permission)) {
			sendMessage("no-permission", sender);
			return CommandResult.NO_PERMISSION;
		}
		boolean isPlayer = sender instanceof Player;
		// The no-console message is also sent to a player when players are not allowed.
		if ((!isPlayer && !consoleAllowed) || (isPlayer && !playerAllowed)) {
			sendMessage("no-console", sender);
			return CommandResult.PLAYER_ONLY;
		}
		// When sub-commands exist, the first argument must name one, and this command's argument
		// rules are skipped. With no arguments the checks below apply.
		if (!subCommands.isEmpty() && args.size() > 0) {
			SubCommand subCommand = getSubCommand(args.get(0).getValue());
			if (subCommand == null) {
				sendMessage("invalid-arguments", sender);
				return CommandResult.INVALID_ARGUMENTS;
			}
			// The sub-command's result is not passed on. It answers the sender itself, and SUCCESS
			// is returned either way.
			subCommand.execute(sender, command, label, args.shift());
			return CommandResult.SUCCESS;
		}
		// For example, with argumentCount 0, one argument gives INVALID_ARGUMENTS.
		if ((argumentCount >= 0 && args.size() != argumentCount) || (argumentsRequired && args.size() == 0)) {
			sendMessage("invalid-arguments", sender);
			return CommandResult.INVALID_ARGUMENTS;
		}
		return args.size() == 0 ? CommandResult.NO_ARGUMENTS : CommandResult.HANDLED;
	}

	private void sendMessage(String key, CommandSender sender) {
		Messenger.sendMessage(MessageManager.getPrefix(false, sender) + MessageManager.getMessageFor(key, sender),
				sender);
	}

	/**
	 * Add a sub-command. A sub-command shown in help gets a line in "help".
	 * 
	 * @param subCommand
	 *            Sub-command
	 */
	public void addSubCommand(SubCommand subCommand) {
		// Sets the handler that getPlugin and getHandler use when this sub-command has no plugin
		// of its own.
		subCommand.handler = this;
		// Keys are lower case so lookup ignores case. A second sub-command of the same name
		// replaces the first in lookup, but both help lines stay.
		subCommands.put(subCommand.getCommand().toLowerCase(), subCommand);
		// The help line is written when the sub-command is added, so setShowInHelp must be called
		// before addSubCommand.
		if (subCommand.isShowInHelp())
			helpMessages.add("&8/" + getCommand() + " " + subCommand.getCommand() + " &7- " + subCommand.getDescription());
	}

	/**
	 * Get a sub-command by its name or one of its aliases
	 * 
	 * @param name
	 *            Name
	 * @return Sub-command, or null
	 */
	public SubCommand getSubCommand(String name) {
		// Names are checked before aliases. Aliases are searched in the order the sub-commands
		// were added, and the first match wins.
		SubCommand subCommand = subCommands.get(name.toLowerCase());
		if (subCommand != null)
			return subCommand;
		for (SubCommand other : subCommands.values()) {
			for (String alias : other.aliases) {
				if (alias.equalsIgnoreCase(name))
					return other;
			}
		}
		return null;
	}

	public void addAlias(String alias) {
		aliases.add(alias);
	}

	/**
	 * Get the command that handles this one
	 * 
	 * @return The command this one was added to, or itself for a root command
	 */
	public SubCommand getHandler() {
		return handler == null ? this : handler;
	}

	public Plugin getPlugin() {
		// Walks up the handlers until one has a plugin; it returns null when none does.
		if (plugin == null && handler != null)
			return handler.getPlugin();
		return plugin;
	}

	/**
	 * Get the sender as a player
	 * 
	 * @param sender
	 *            Sender
	 * @return Player, or null for the console
	 */
	public Player getPlayer(CommandSender sender) {
		return sender instanceof Player ? (Player) sender : null;
	}

	public String getMessagePrefix() {
		// No sender is given, so the prefix is not tailored to anyone.
		return MessageManager.getPrefix(false, null);
	}

	public String getCommand() {
		return command;
	}

	public String getDescription() {
		return description;
	}

	public boolean isShowInHelp() {
		return showInHelp;
	}

	public void setShowInHelp(boolean showInHelp) {
		this.showInHelp = showInHelp;
	}

	public void setArgumentsRequired(boolean argumentsRequired) {
		this.argumentsRequired = argumentsRequired;
	}

	public void setArgumentCount(int argumentCount) {
		this.argumentCount = argumentCount;
	}

	public void setConsoleAllowed(boolean consoleAllowed) {
		this.consoleAllowed = consoleAllowed;
	}

	public void setPlayerAllowed(boolean playerAllowed) {
		this.playerAllowed = playerAllowed;
	}
}
