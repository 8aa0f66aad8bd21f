/*
 * Shows the plugin's event display for a player on their very first join and hides it once the
 * configured time has passed. onJoin enables the event for a new player and records the join time
 * in a shared concurrent map. start must run after the config exists: it reads onscreen-time and
 * schedules an async timer that runs every tick. The timer compares each stored time with that
 * limit, then disables and drops expired players.
 */
package be.velledex.animatednamescore.eventhooks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;

/**
 * Event hook: Vanilla first join
 * 
 */
public class VanillaFirstJoinHook extends BaseEventHook {
	/**
	 * Registered under the id "vanilla-firstjoin". Its join handler fires for players who never
	 * played on the server before.
	 */
	public VanillaFirstJoinHook(Plugin plugin) {
		super(plugin, "vanilla-firstjoin", 1);
		setName("Vanilla player first join");
		setDescription("Player first joining");
		setWhen("the player first joins the server");
		setWho("the player that first joined");
		// Setup config
		this.generateConfig();
		this.getConfigTemplate().addComment(
				" The time to display the " + getActionName()
						+ " on the screen (in millseconds)");
		this.getConfigTemplate().addEntry("onscreen-time", 5000);

		registerHook(this);
	}

	@EventHandler
	public void onJoin(PlayerJoinEvent event) {
		Player player = event.getPlayer();
		// Players who have played before are ignored, so only a first join is tracked.
		if (player.hasPlayedBefore())
			return;
		// A player who is already tracked is not enabled a second time; the put below only
		// refreshes the time, which restarts the countdown.
		if (!players.containsKey(player)) {
			enableEvent(player);
		}
		players.put(player, System.currentTimeMillis());
	}

	private Map<Player, Long> players = new ConcurrentHashMap<Player, Long>();
	int repeatingTask = -1;
	/**
	 * Holds 10 only until start replaces it with onscreen-time, which is 5000 by default.
	 */
	private long onscreenTime = 10;

	/**
	 * Start the hook
	 */
	public void start() {
		onscreenTime = getConfig().getLong("onscreen-time");
		// The -1 guard stops repeated start calls from scheduling a second timer, while the config
		// value is still read again on each call.
		if (repeatingTask == -1) {
			repeatingTask = getPlugin()
					.getServer()
					.getScheduler()
					.runTaskTimerAsynchronously(getPlugin(), new Runnable() {
						public void run() {

							try {
								Map<Player, Long> playersCopy = new HashMap<Player, Long>(
										VanillaFirstJoinHook.this.players);
								Long currentTime = System.currentTimeMillis();
								for (Player p : playersCopy.keySet()) {
									if (p == null) {
										VanillaFirstJoinHook.this.players
												.remove(p);
										continue;
									}
									// Players who went offline are dropped from tracking and skip
									// the time check.
									if (!p.isOnline()) {
										VanillaFirstJoinHook.this.players
												.remove(p);
										continue;
									}
									Long onlineTime = playersCopy.get(p);
									// Example: a player who joined at 1,000,000 ms with
									// onscreen-time 5000 is disabled on the first tick after
									// 1,005,000.
									if (currentTime - onlineTime > onscreenTime) {
										disableEvent(p);
										VanillaFirstJoinHook.this.players
												.remove(p);
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, 1L, 1L).getTaskId();
		}
	}
}
