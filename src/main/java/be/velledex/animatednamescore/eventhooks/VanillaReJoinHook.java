/*
 * Shows the plugin's event display for returning players when they join again, and hides it after
 * onscreen-time milliseconds. onJoin skips first-time players, enables the event once per tracked
 * stay and records the join time in a concurrent map. start loads the time limit and schedules one
 * async timer that runs every tick. The timer drops offline players and disables and removes
 * players whose time has passed.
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
 * Event hook: Vanilla rejoin
 * 
 */
public class VanillaReJoinHook extends BaseEventHook {
	public VanillaReJoinHook(Plugin plugin) {
		super(plugin, "vanilla-rejoin", 1);
		setName("Vanilla player rejoin");
		setDescription("Player rejoining");
		setWhen("the player rejoins the server");
		setWho("the player that rejoined");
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
		// A first join is no rejoin.
		if (!player.hasPlayedBefore())
			return;
		// Enabling happens only when the player is not yet tracked; a repeat join just resets the
		// recorded time.
		if (!players.containsKey(player)) {
			enableEvent(player);
		}
		players.put(player, System.currentTimeMillis());
	}

	private Map<Player, Long> players = new ConcurrentHashMap<Player, Long>();
	int repeatingTask = -1;
	/**
	 * Replaced by onscreen-time (5000 by default) when start runs.
	 */
	private long onscreenTime = 10;

	/**
	 * Start the hook
	 */
	public void start() {
		onscreenTime = getConfig().getLong("onscreen-time");
		// Guarding on -1 keeps a second start call from scheduling a duplicate timer.
		if (repeatingTask == -1) {
			repeatingTask = getPlugin()
					.getServer()
					.getScheduler()
					.runTaskTimerAsynchronously(getPlugin(), new Runnable() {
						public void run() {

							try {
								Map<Player, Long> playersCopy = new HashMap<Player, Long>(
										VanillaReJoinHook.this.players);
								Long currentTime = System.currentTimeMillis();
								for (Player p : playersCopy.keySet()) {
									if (p == null) {
										VanillaReJoinHook.this.players
												.remove(p);
										continue;
									}
									if (!p.isOnline()) {
										VanillaReJoinHook.this.players
												.remove(p);
										continue;
									}
									Long onlineTime = playersCopy.get(p);
									// Example: a player recorded at 50,000 with a 5000 ms limit is
									// disabled on the first tick after 55,000.
									if (currentTime - onlineTime > onscreenTime) {
										disableEvent(p);
										VanillaReJoinHook.this.players
												.remove(p);
									}
								}
							} catch (Exception ex) {
								// Any exception is printed and ends that pass; entries still in
								// the map are checked again on the next tick.
								ex.printStackTrace();
							}
						}
					}, 1L, 1L).getTaskId();
		}
	}
}
