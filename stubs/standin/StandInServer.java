// Stand-in for a Bukkit server: worlds, online players, the plug-in manager, scheduler, scoreboards and services,
// plug-ins loaded from plugin.yml and commands dispatched to their executor. Ticks pass only when tick() is called.
package standin;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.ServicesManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandInServer implements Server {
	private final List<World> worlds = new CopyOnWriteArrayList<World>();
	private final Map<String, StandInPlayer> players = new ConcurrentHashMap<String, StandInPlayer>();
	private final List<StandInPlayer> joinOrder = new CopyOnWriteArrayList<StandInPlayer>();
	/** The names of the players who joined before, lower case */
	private final Set<String> played = ConcurrentHashMap.newKeySet();
	private final StandInPluginManager pluginManager = new StandInPluginManager();
	private final StandInScheduler scheduler = new StandInScheduler();
	private final StandInScoreboardManager scoreboardManager = new StandInScoreboardManager();
	private final StandInServicesManager servicesManager = new StandInServicesManager();
	private final StandInConsole console = new StandInConsole();

	/** Starts a server with one world, "world", and makes it the one Bukkit hands calls to. */
	public static StandInServer start() {
		StandInServer server = new StandInServer();
		server.worlds.add(new StandInWorld("world"));
		Bukkit.setServer(server);
		return server;
	}

	/** Loads the plug-in that plugin.yml on the class path names, with the given data folder, and enables it. */
	public JavaPlugin loadPlugin(File dataFolder) throws Exception {
		PluginDescriptionFile description;
		try (InputStream in = StandInServer.class.getResourceAsStream("/plugin.yml")) {
			description = new PluginDescriptionFile(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description, dataFolder);
		for (org.bukkit.permissions.Permission permission : description.getPermissions()) {
			if (pluginManager.getPermission(permission.getName()) == null)
				pluginManager.addPermission(permission);
		}
		pluginManager.addPlugin(plugin);
		plugin.setEnabled(true);
		return plugin;
	}

	/** Disables every plug-in that was enabled, the last loaded first. */
	public void shutdown() {
		Plugin[] plugins = pluginManager.getPlugins();
		for (int i = plugins.length - 1; i >= 0; i--) {
			if (plugins[i] instanceof JavaPlugin)
				pluginManager.disablePlugin(plugins[i]);
		}
	}

	public StandInPlayer join(String name, String... permissions) {
		StandInPlayer player = new StandInPlayer(name, worlds.get(0));
		for (String permission : permissions)
			player.setPermission(permission, true);
		player.setOnline(true);
		player.setPlayedBefore(!played.add(name.toLowerCase()));
		players.put(name.toLowerCase(), player);
		joinOrder.add(player);
		((StandInWorld) player.getWorld()).addEntity(player);
		pluginManager.callEvent(new PlayerJoinEvent(player));
		return player;
	}

	public void quit(StandInPlayer player) {
		pluginManager.callEvent(new PlayerQuitEvent(player));
		players.remove(player.getName().toLowerCase());
		joinOrder.remove(player);
		((StandInWorld) player.getWorld()).removeEntity(player);
		player.setOnline(false);
	}

	/**
	 * Runs a command line, as typed after the slash, for the sender; false when no plug-in has the command.
	 * The game's own "tellraw <player> <json>" hands the JSON text to the player.
	 */
	@Override
	public boolean dispatchCommand(CommandSender sender, String line) {
		String[] parts = line.trim().split("\\s+");
		if (parts[0].equals("tellraw") && parts.length > 2 && getPlayer(parts[1]) != null) {
			// The JSON goes to the player unparsed, as plain message text, unlike the game, which
			// sends formatted chat.
			getPlayer(parts[1]).sendMessage(line.trim().split("\\s+", 3)[2]);
			return true;
		}
		String[] args = new String[parts.length - 1];
		System.arraycopy(parts, 1, args, 0, args.length);
		for (Plugin plugin : pluginManager.getPlugins()) {
			if (plugin instanceof JavaPlugin) {
				PluginCommand command = ((JavaPlugin) plugin).getCommand(parts[0]);
				if (command != null) {
					try {
						command.execute(sender, parts[0], args);
					} catch (RuntimeException ex) {
						// As a server does: the sender is told, and the console gets the trace
						sender.sendMessage("An internal error occurred while attempting to perform this command");
						ex.printStackTrace(System.out);
					}
					return true;
				}
			}
		}
		return false;
	}

	public void tick(int ticks) {
		scheduler.tick(ticks);
	}

	@Override
	public StandInConsole getConsoleSender() {
		return console;
	}

	public StandInWorld addWorld(String name) {
		StandInWorld world = new StandInWorld(name);
		worlds.add(world);
		return world;
	}

	@Override
	public String getVersion() {
		return "git-StandIn (MC: 1.12.2)";
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return new ArrayList<StandInPlayer>(joinOrder);
	}

	@Override
	public StandInPlayer getPlayer(String name) {
		// Only the exact name matches, ignoring case, unlike Bukkit, which falls back to the
		// closest name starting with it.
		return players.get(name.toLowerCase());
	}

	@Override
	public List<World> getWorlds() {
		// The live list is returned, unlike Bukkit, which returns a copy.
		return worlds;
	}

	@Override
	public StandInPluginManager getPluginManager() {
		return pluginManager;
	}

	@Override
	public StandInScheduler getScheduler() {
		return scheduler;
	}

	@Override
	public StandInScoreboardManager getScoreboardManager() {
		return scoreboardManager;
	}

	@Override
	public ServicesManager getServicesManager() {
		return servicesManager;
	}
}
