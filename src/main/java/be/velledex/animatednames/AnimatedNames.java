/*
 * Runs a Bukkit plugin that gives online players animated team names from config-defined groups
 * and can add a below-name scoreboard. loadConfiguration cancels this plugin's scheduled tasks,
 * reloads config, placeholders and event hooks, and prepares the legacy scoreboard before ending
 * with reloadGroups. reloadGroups rebuilds the group list, schedules a fresh TeamNameUpdater and
 * forces a name onto every online player. The teamGroups list is shared state: its order decides
 * which group a player without an override joins. onDisable reverses this by removing each online
 * player from every group and scoreboard and then cancelling tasks.
 */
package be.velledex.animatednames;

import be.velledex.animatednames.api.PlaceholderAPI;
import be.velledex.animatednames.commands.AnimatedNamesCommand;
import be.velledex.animatednames.listeners.PlayerListener;
import be.velledex.animatednames.belowname.BelowNameScoreboard;
import be.velledex.animatednames.user.ANPlayerData;
import be.velledex.animatednames.user.ANPlayerManager;
import be.velledex.animatednamescore.BasePlugin;
import be.velledex.animatednamescore.config.ConfigManager;
import be.velledex.animatednamescore.eventhooks.BaseEventHook;
import be.velledex.animatednamescore.eventhooks.EventHookLoader;
import be.velledex.animatednamescore.init.PluginInitializer;
import be.velledex.animatednamescore.message.MessageManager;
import be.velledex.animatednamescore.scoreboard.LegacyScoreboard;
import be.velledex.animatednamescore.updater.UpdateChecker;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.network.KothArenaPlayers;
import be.velledex.animatednamescore.placeholders.Placeholder;
import be.velledex.animatednamescore.placeholders.PlaceholderLoader;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Scoreboard;

public class AnimatedNames extends BasePlugin {
	/**
	 * Filled in "groups" config key order by reloadGroups. The getter hands out this same list,
	 * not a copy.
	 */
	private List<AnimatedNamesCore> teamGroups = new ArrayList<AnimatedNamesCore>();
	private Scoreboard globalScoreboard = null;

	/**
	 * Starts at Integer.MAX_VALUE and changes only through setSyncInterval.
	 */
	private int syncInterval = Integer.MAX_VALUE;
	/**
	 * Replaced by the "disabled-worlds" list on each successful reloadGroups.
	 */
	private List<String> disabledWorlds = new ArrayList<String>();

	// Below name data

	private BelowNameScoreboard nameBelow = null;

	// Schedulers

	private TeamNameUpdater teamNameUpdater = null;
	/**
	 * Stays null until registerManagers runs, which is why reloadGroups checks it before loading
	 * players.
	 */
	private ANPlayerManager playerManager = null;

	@Override
	public void onEnable() {
		super.onEnable();
		// Clear the below-name slot of the main scoreboard

		Scoreboard mainboard = Bukkit.getScoreboardManager().getMainScoreboard();
		// Clears anything another plugin or an earlier run left in the main board's below-name
		// slot.
		mainboard.clearSlot(DisplaySlot.BELOW_NAME);
	}

	@Override
	public void onDisable() {
		Scoreboard mainboard = Bukkit.getScoreboardManager().getMainScoreboard();
		mainboard.clearSlot(DisplaySlot.BELOW_NAME);
		super.onDisable();
		for (Player p : KothArenaPlayers.getOnlinePlayers()) {
			// REMOVE PLAYER FROM ALL TEAMS
			for (AnimatedNamesCore group : getTeamGroups()) {
				group.removePlayer(p);
			}
			BelowNameScoreboard.removePlayer(p);
			LegacyScoreboard.removePlayer(p);

		}
		// Stops the repeating TeamNameUpdater timer along with any other task this plugin
		// scheduled.
		Bukkit.getScheduler().cancelTasks(this);
		// Runs after the per-player removal so each player is detached before the legacy data is
		// wiped.
		LegacyScoreboard.clearAll();
	}

	@Override
	public void loadDependencies(PluginManager pm) {
		super.loadDependencies(pm);
	}

	@Override
	public void loadConfiguration() {
		// Cancels the updater from an earlier load, because reloadGroups schedules a new one and
		// both would otherwise tick.
		Bukkit.getScheduler().cancelTasks(this);
		Bukkit.getScoreboardManager().getMainScoreboard().clearSlot(DisplaySlot.BELOW_NAME);
		ConfigManager.setVersion(4);

		initRemoteSync();
		super.loadConfiguration();

		// Initialise placeholders
		initPlaceholders();

		// INIT EVENT HOOKS
		initEventHooks();

		PluginInitializer.initialize(this);

		// INIT LEGACY MODE
		if (ConfigManager.getConfig().getBoolean("tweaks.legacymode")) {
			// The object is not kept, so legacy mode takes effect only through what its
			// constructor does.
			new LegacyScoreboard(true);
		} else {
			ConsoleLogger.warning("Legacy mode is disabled. This may cause issues when having other scoreboards.");
		}

		// Clear and setup run whether or not legacy mode is on.
		LegacyScoreboard.clearAll();
		LegacyScoreboard.setup();

		// Runs last so the groups are built after placeholders, event hooks and the legacy
		// scoreboard are ready.
		reloadGroups();
	}

	@Override
	public void reloadGroups() {
		try {
			for (Player p : KothArenaPlayers.getOnlinePlayers()) {
				ANPlayerManager.getInstance().getPlayerData(p).setStartup(true);

			}

			// Without this clear, each reload would append a second copy of every group.
			teamGroups.clear();
			// Groups are rebuilt from the "groups" section in key order. That order matters later:
			// a player with no override joins the first group whose hasGroup matches.
			for (String groupName : ConfigManager.getConfig().getConfigurationSection("groups").getKeys(false)) {
				ConsoleLogger.info("Adding teamname group '" + groupName + "' ...");
				AnimatedNamesCore group = new AnimatedNamesCore(this, "groups", groupName, ConfigManager.getConfig());
				// Each group registers its own permission as it is built.
				group.registerPermission();
				teamGroups.add(group);
			}

			// When "name-below.enabled" is false, the below-name scoreboard from an earlier load
			// is dropped.
			if (ConfigManager.getConfig().getBoolean("name-below.enabled")) {
				nameBelow = new BelowNameScoreboard(this, ConfigManager.getConfig());
			} else {
				nameBelow = null;
			}
			teamNameUpdater = new TeamNameUpdater(this);
			// Schedule task
			if (ConfigManager.getConfig().getBoolean("tweaks.synchronized")) {
				// Both branches start after a 5-tick delay and repeat every tick. Only
				// "tweaks.synchronized" picks the main thread over an async thread.
				this.getServer().getScheduler().runTaskTimer(this, teamNameUpdater, 5l, 1l);
			} else {
				this.getServer().getScheduler().runTaskTimerAsynchronously(this, teamNameUpdater, 5l, 1l);
			}

			this.disabledWorlds = ConfigManager.getConfig().getStringList("disabled-worlds");

			if (getPlayerManager() != null) {
				getPlayerManager().loadPlayers();
			}
			// Modify the startup players
			ConsoleLogger.info("Preparing team names for existing online players ...");
			for (Player p : KothArenaPlayers.getOnlinePlayers()) {
				ANPlayerData playerData = ANPlayerManager.getInstance().getPlayerData(p);
				// Only the last override counts. With overrides ["vip", "admin"], rank becomes
				// "admin" and is matched to a group name ignoring case. If no group has that name,
				// no name is applied, but the startup flag is still cleared.
				List<String> ranks = playerData.getOverride();
				String rank = "";
				if (ranks.size() > 0) {
					rank = ranks.get(ranks.size() - 1);
				}

				// An empty override list, or a last entry of "", falls back to the first group in
				// list order whose hasGroup accepts the player.
				if (rank.equals("")) {
					for (AnimatedNamesCore group : getTeamGroups()) {
						if (group.hasGroup(p)) {
							// USER HAS TEAM
							group.applyNameForced(p);
							break;
						}
					}
				} else {
					for (AnimatedNamesCore group : getTeamGroups()) {
						if (group.getGroupName().equalsIgnoreCase(rank)) {
							group.applyNameForced(p);
							break;
						}
					}
				}
				playerData.setStartup(false);
			}
			// With "placeholder.config-cache" on, placeholders are narrowed to those that group
			// texts or the below-name text use.
			if (ConfigManager.getConfig().getBoolean("placeholder.config-cache"))
				Placeholder.filterUsedPlaceholder(getUsedPlaceholders());
		} catch (Exception e) {
			ConsoleLogger.severe("ERROR in configuration! Check your config!");
			e.printStackTrace();
		}
	}

	/**
	 * Gathers each distinct placeholder, by equals, from every group's prefix and suffix and then
	 * from the below-name text, keeping first-seen order. An empty group list with no below-name
	 * scoreboard gives an empty list.
	 */
	public List<Placeholder> getUsedPlaceholders() {
		List<Placeholder> placeholders = new ArrayList<Placeholder>();
		for (AnimatedNamesCore group : getTeamGroups()) {
			for (Placeholder p : group.getPrefix().getPlaceholders()) {
				if (placeholders.contains(p) == false)
					placeholders.add(p);

			}
			for (Placeholder p : group.getSuffix().getPlaceholders()) {
				if (placeholders.contains(p) == false)
					placeholders.add(p);
			}
		}
		if (getNameBelow() != null) {
			for (Placeholder p : getNameBelow().getNameText().getPlaceholders()) {
				if (placeholders.contains(p) == false)
					placeholders.add(p);
			}
		}

		return placeholders;
	}

	@Override
	public void registerListeners(PluginManager pm) {
		super.registerListeners(pm);
		// Register player listener
		new PlayerListener(this);
	}

	public void initEventHooks() {
		ConsoleLogger.info("Loading Event hooks ...");
		// Restart all event hooks
		BaseEventHook.stopAllListeners();
		BaseEventHook.setActionName("team");
		EventHookLoader.loadEvents(this, false);
		// The team trigger is registered after loadEvents, so it is added on every reload.
		BaseEventHook.registerTriggerEvent(new TeamTriggerEvent());
	}

	public void initPlaceholders() {
		ConsoleLogger.info("Loading placeholders ...");
		// "placeholder.log-memory" is passed straight to the loader. The log line then reports
		// enabled versus total placeholders.
		PlaceholderLoader.load(this, ConfigManager.getConfig().getBoolean("placeholder.log-memory"));
		ConsoleLogger.info("Loaded " + Placeholder.getPlaceHolderEnabledCount() + " of the "
				+ Placeholder.getPlaceHolderCount() + " placholders");

		if (ConfigManager.getConfig().getBoolean("placeholder.clear-unused"))
			Placeholder.clearUnused();
	}

	@Override
	public void registerCommands() {
		super.registerCommands();
		// REGISTER COMMANDS
		new AnimatedNamesCommand(this, "animatednames", "", null, false);
	}

	@Override
	public void registerManagers() {
		super.registerManagers();
		// INIT MESSAGE MANAGER
		ConsoleLogger.info("Loading messages ...");
		// The language code comes from the "lang" config key.
		Messages.setManager(new MessageManager(this, ConfigManager.getConfig().getString("lang")));
		// INIT UPDATE CHECKER
		int resourceId = 2175;
		if (ConfigManager.getConfig().getBoolean("update.check")) {
			UpdateChecker updateChecker = new UpdateChecker(this, resourceId);

			// Checks the running version from plugin.yml against the resource id above.
			if (updateChecker.checkUpdate(this.getDescription().getVersion())) {
				ConsoleLogger.sendMessage(MessageManager.getPrefix(false, null) + "&cA new update for " + this.getName()
						+ " is available for download on Spigot!");

				try {
					// Any Throwable from the notifier is swallowed, so a failure here never stops
					// the plugin from enabling.
					new UpdateNotifier(this, resourceId);
				} catch (Throwable t) {
					// The update notifier is optional
				}
			} else {
				ConsoleLogger.sendMessage(MessageManager.getPrefix(false, null) + "&aYour version is up to date!");
			}
		}
		// Runs even when "update.check" is off.
		UpdateChecker.checkVersion(this);
		// Once this is set, later reloadGroups calls also reload stored player data.
		playerManager = new ANPlayerManager(this);

		new PlaceholderAPI(this);
	}

	@Override
	public void registerSchedulers() {
		super.registerSchedulers();
	}

	@Override
	public void registerChannels() {
		super.registerChannels();
	}

	// GETTER AND SETTERS

	public List<AnimatedNamesCore> getTeamGroups() {
		// Callers get the live list, so any change they make affects name matching and onDisable
		// cleanup.
		return teamGroups;
	}

	public void setTeamGroups(List<AnimatedNamesCore> teamGroups) {
		// A list set here is cleared and refilled by the next reloadGroups.
		this.teamGroups = teamGroups;
	}

	public Scoreboard getGlobalScoreboard() {
		return globalScoreboard;
	}

	public void setGlobalScoreboard(Scoreboard globalScoreboard) {
		this.globalScoreboard = globalScoreboard;
	}

	

	

	public int getSyncInterval() {
		return syncInterval;
	}

	public void setSyncInterval(int syncInterval) {
		this.syncInterval = syncInterval;
	}

	public List<String> getDisabledWorlds() {
		return disabledWorlds;
	}

	public void setDisabledWorlds(List<String> disabledWorlds) {
		this.disabledWorlds = disabledWorlds;
	}

	public BelowNameScoreboard getNameBelow() {
		return nameBelow;
	}

	public void setNameBelow(BelowNameScoreboard nameBelow) {
		this.nameBelow = nameBelow;
	}

	
	public TeamNameUpdater getTeamNameUpdater()
	{
		return teamNameUpdater;
	}
	
	public void setTeamNameUpdater(TeamNameUpdater teamNameUpdater)
	{
		this.teamNameUpdater = teamNameUpdater;
	}

	public ANPlayerManager getPlayerManager() {
		return playerManager;
	}

	public void setPlayerManager(ANPlayerManager playerManager) {
		this.playerManager = playerManager;
	}

}
