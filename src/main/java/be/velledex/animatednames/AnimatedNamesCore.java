/*
 * Drives one configured group of animated name tags. The constructor reads frame lists, random
 * flags and tick intervals for prefix, suffix and above-name from a YAML section. It stores them
 * as group-wide template animations and starts two repeating asynchronous tasks that receive this
 * instance. Membership comes from a player's last override entry or, if there is none, from a
 * group permission. applyName and applyNameForced keep one animation copy per player UUID, advance
 * it a frame, cut prefix and suffix to 16 characters, colorize them and hand them to
 * LegacyScoreboard, while TeamNameUpdater reads and clears the refreshing flag.
 */
package be.velledex.animatednames;

import be.velledex.animatednames.belowname.NamePrimaryTask;
import be.velledex.animatednames.belowname.NameSecondaryTask;
import be.velledex.animatednames.user.ANPlayerData;
import be.velledex.animatednames.user.ANPlayerManager;
import be.velledex.animatednamescore.animation.Animation;
import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.scoreboard.LegacyScoreboard;
import be.velledex.animatednamescore.scoreboard.NameTag;
import be.velledex.animatednamescore.network.KothArenaPlayers;
import be.velledex.animatednamescore.time.chat.ChatColorUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.permissions.Permission;
import org.bukkit.permissions.PermissionDefault;
import org.bukkit.plugin.Plugin;

/**
 * One instance per configured group; the group name is fixed at construction and serves both as
 * the permission node suffix and as the value player overrides are compared against.
 */
public class AnimatedNamesCore {

	private String groupName = "";
	/**
	 * Per-player prefix animations keyed by UUID, created from the shared prefix template on first
	 * use and dropped by removePlayer; a concurrent map, so the asynchronous tasks and other
	 * threads can read and change it together.
	 */
	private Map<UUID, Animation> playerPrefixes = new ConcurrentHashMap<UUID, Animation>();
	private Animation prefix = null;
	/**
	 * Overwritten from the config in the constructor, so the 20 here never reaches the scheduler;
	 * the same holds for the other two intervals.
	 */
	private int prefixInterval = 20;
	private Map<UUID, Animation> playerSuffixes = new ConcurrentHashMap<UUID, Animation>();
	private Animation suffix = null;
	private int suffixInterval = 20;
	private Map<UUID, Animation> playerAboveNames = new ConcurrentHashMap<UUID, Animation>();
	private Animation above = null;
	private int aboveInterval = 20;
	private boolean aboveHigh = false;
	private Plugin plugin = null;
	/**
	 * TeamNameUpdater applies names for this group only while this is true, and sets it back to
	 * false at the end of each of its runs.
	 */
	private boolean refreshing = false;

	public AnimatedNamesCore(Plugin plugin, String root, String group, YamlConfiguration config) {
		this.groupName = group;
		setPlugin(plugin);
		// Keys are built as root.group.name-prefix.text and so on; with YamlConfiguration a
		// missing list comes back empty, a missing boolean as false and a missing int as 0.
		List<String> prefixes = config.getStringList(root + "." + group + ".name-prefix.text");
		Animation prefix = new Animation(prefixes);
		prefix.setRandom(config.getBoolean(root + "." + group + ".name-prefix.random"));
		setPrefix(prefix);

		List<String> suffixes = config.getStringList(root + "." + group + ".name-suffix.text");
		Animation suffix = new Animation(suffixes);
		suffix.setRandom(config.getBoolean(root + "." + group + ".name-suffix.random"));
		setSuffix(suffix);

		List<String> aboves = config.getStringList(root + "." + group + ".name-above.text");
		Animation above = new Animation(aboves);
		above.setRandom(config.getBoolean(root + "." + group + ".name-above.random"));
		setAbove(above);

		prefixInterval = config.getInt(root + "." + group + ".name-prefix.interval");
		suffixInterval = config.getInt(root + "." + group + ".name-suffix.interval");
		aboveInterval = config.getInt(root + "." + group + ".name-above.interval");
		aboveHigh = config.getBoolean(root + "." + group + ".name-above.high");

		// Both tasks start with no delay and repeat every prefixInterval and suffixInterval ticks
		// respectively, off the main server thread.
		plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new NamePrimaryTask(this), 0,
				prefixInterval);
		plugin.getServer().getScheduler().runTaskTimerAsynchronously(plugin, new NameSecondaryTask(this), 0,
				suffixInterval);

		// min ends as the smaller interval among the parts that have at least one frame, or -1
		// when both lists are empty. For example, prefix 30 and suffix 10 ticks with frames in
		// both gives 10, which logs the refresh line and the under-20 warning, while an empty
		// suffix list would give 30 and no warning.
		int min = -1;
		if (prefixes.size() >= 1) {
			min = prefixInterval;
			if (suffixes.size() >= 1) {
				if (prefixInterval > suffixInterval) {
					min = suffixInterval;
				}
			}
		} else {
			if (suffixes.size() >= 1) {
				min = suffixInterval;
			}
		}
		if (min != -1) {
			ConsoleLogger.info("Name prefix , suffix for group '" + getGroupName() + "' will refresh every " + min
					+ " ticks");
			if (min < 20) {
				ConsoleLogger.warning("&eWARNING&6:&c Your refresh time for '" + getGroupName()
						+ "' is lower then 20 ticks! This can cause white flicker for some clients!! You have been warned!");
			}
		}
	}

	/**
	 * Get a list of members
	 * 
	 * @return List of players
	 */
	public List<Player> getMembers() {
		// A non-empty last override decides membership by itself: it counts only when it equals
		// the group name exactly, case included, and the permission is then not checked; with no
		// override the group permission decides.
		List<Player> members = new ArrayList<>();
		for (Player p : KothArenaPlayers.getOnlinePlayers()) {
			ANPlayerData playerdata = ANPlayerManager.getInstance().getPlayerData(p);
			List<String> overrides = playerdata.getOverride();
			String override = "";
			if (overrides.size() > 0)
				override = overrides.get(overrides.size() - 1);
			if (!override.equals("")) {
				if (override.equals(getGroupName())) {
					members.add(p);
				}
				continue;
			}

			if (hasGroup(p)) {
				members.add(p);
			}
		}
		return members;
	}

	/**
	 * Apply the name to the player
	 * 
	 * @param player
	 *            Player
	 */
	public void applyName(Player player) {
		try {
			NameFormat format = new NameFormat();
			// The copy is made once per UUID and then reused, so each player keeps their own frame
			// position from one call to the next.
			if (!playerPrefixes.containsKey(player.getUniqueId())) {
				// Animation does not exist , create it
				Animation animation = new Animation(getPrefix());
				animation.setPlayer(player);
				playerPrefixes.put(player.getUniqueId(), animation);
			}
			Animation animationPrefix = playerPrefixes.get(player.getUniqueId());

			if (!playerSuffixes.containsKey(player.getUniqueId())) {
				// Animation does not exist , create it
				Animation animation = new Animation(getSuffix());
				animation.setPlayer(player);
				playerSuffixes.put(player.getUniqueId(), animation);
			}
			Animation animationSuffix = playerSuffixes.get(player.getUniqueId());

			// Each call advances both animations by one frame, so calling this more often speeds
			// up the visible animation.
			format.setPrefixText(animationPrefix.nextFrame());
			format.setSuffixText(animationSuffix.nextFrame());
			// Text of 16 or more characters keeps only its first 16, counted before colorize, so a
			// colour code like &a uses two of them; a 20-character frame loses its last 4.
			if (format.getPrefixText().length() >= 16) {
				format.setPrefixText(format.getPrefixText().substring(0, 16));
			}
			if (format.getSuffixText().length() >= 16) {
				format.setSuffixText(format.getSuffixText().substring(0, 16));
			}
			LegacyScoreboard.setTag(player, new NameTag(ChatColorUtil.colorize(format.getPrefixText()),
					ChatColorUtil.colorize(format.getSuffixText())));
		} catch (Exception ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Same steps as applyName, except the tag is sent through updateTag instead of setTag and
	 * failures are logged through ConsoleLogger rather than printed.
	 */
	public void applyNameForced(Player player) {
		try {
			NameFormat format = new NameFormat();
			if (!playerPrefixes.containsKey(player.getUniqueId())) {
				// Animation does not exist , create it
				Animation animation = new Animation(getPrefix());
				animation.setPlayer(player);
				playerPrefixes.put(player.getUniqueId(), animation);
			}
			Animation animationPrefix = playerPrefixes.get(player.getUniqueId());

			if (!playerSuffixes.containsKey(player.getUniqueId())) {
				// Animation does not exist , create it
				Animation animation = new Animation(getSuffix());
				animation.setPlayer(player);
				playerSuffixes.put(player.getUniqueId(), animation);
			}
			Animation animationSuffix = playerSuffixes.get(player.getUniqueId());

			format.setPrefixText(animationPrefix.nextFrame());
			format.setSuffixText(animationSuffix.nextFrame());
			if (format.getPrefixText().length() >= 16) {
				format.setPrefixText(format.getPrefixText().substring(0, 16));
			}
			if (format.getSuffixText().length() >= 16) {
				format.setSuffixText(format.getSuffixText().substring(0, 16));
			}
			LegacyScoreboard.updateTag(player, new NameTag(ChatColorUtil.colorize(format.getPrefixText()),
					ChatColorUtil.colorize(format.getSuffixText())));
		} catch (Exception ex) {
			ConsoleLogger.error(ex);
		}
	}

	public void setAbove(Animation above) {
		this.above = above;
	}

	public boolean hasGroup(Player p) {
		// The node uses the group name as stored, without lowercasing, while registerPermission
		// registers the lowercased form.
		if (p.hasPermission("animatednames.group." + getGroupName()))
			return true;
		return false;
	}

	public void registerPermission() {
		// The default group gets no node; any other group's node is registered with default FALSE,
		// so no one, operators included, holds it until it is granted.
		if (!getGroupName().equalsIgnoreCase("default")) {
			Permission rankPermission = new Permission("animatednames.group." + getGroupName().toLowerCase());
			try {
				// Bukkit throws if a permission with this name is already registered; the empty
				// catch lets repeated calls pass quietly.
				Bukkit.getPluginManager().addPermission(rankPermission);
				Bukkit.getPluginManager().getPermission(rankPermission.getName()).setDefault(PermissionDefault.FALSE);
			} catch (Exception ex) {
			}
		}
	}

	public String getGroupName() {
		return groupName;
	}

	public void setPlugin(Plugin plugin) {
		this.plugin = plugin;
	}

	public Map<UUID, Animation> getPlayerPrefixes() {
		return playerPrefixes;
	}

	public Animation getPrefix() {
		return prefix;
	}

	public void setPrefix(Animation prefix) {
		this.prefix = prefix;
	}

	public Map<UUID, Animation> getPlayerSuffixes() {
		return playerSuffixes;
	}

	public Animation getSuffix() {
		return suffix;
	}

	public void setSuffix(Animation suffix) {
		this.suffix = suffix;
	}

	public void removePlayer(Player p) {
		// Each map holds at most one entry per UUID, so each loop stops after the first match;
		// removing during iteration is allowed on a ConcurrentHashMap key set.
		for (UUID up : playerPrefixes.keySet()) {
			if (up.equals(p.getUniqueId())) {
				playerPrefixes.remove(up);
				break;
			}
		}
		for (UUID up : playerSuffixes.keySet()) {
			if (up.equals(p.getUniqueId())) {
				playerSuffixes.remove(up);
				break;
			}
		}
	}

	public void refreshAnimations() {
		// Resets the two group-wide templates; both must have been set, as the constructor does,
		// or this throws NullPointerException.
		suffix.reset();
		prefix.reset();
	}

	public boolean isRefreshing() {
		return refreshing;
	}

	public void setRefreshing(boolean refreshing) {
		this.refreshing = refreshing;
	}

}
