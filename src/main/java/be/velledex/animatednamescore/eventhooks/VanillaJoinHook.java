/*
 * Shows the plugin's event display for any player who joins and hides it after onscreen-time
 * milliseconds. onJoin enables the event on a player's first tracked join and records the join
 * time in a concurrent map. start reads onscreen-time and schedules an async timer that runs every
 * tick. The timer walks a snapshot of the map, drops offline players, and disables and removes
 * players whose time has run out.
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
 * Event hook: Vanilla join
 * 
 */
public class VanillaJoinHook extends BaseEventHook {
	public VanillaJoinHook(Plugin plugin) {
		super(plugin, "vanilla-join", 1);
		setName("Vanilla player join");
		setDescription("Player joining");
		setWhen("the player joins the server");
		setWho("the player that joined");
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
		// A join while the player is still tracked only refreshes the time, so the display time
		// restarts without a second enable.
		if (!players.containsKey(player)) {
			enableEvent(player);
		}
		players.put(player, System.currentTimeMillis());
	}

	private Map<Player, Long> players = new ConcurrentHashMap<Player, Long>();
	int repeatingTask = -1;
	/**
	 * Placeholder until start reads onscreen-time from the config.
	 */
	private long onscreenTime = 10;

	/**
	 * Start the hook
	 */
	public void start() {
		onscreenTime = getConfig().getLong("onscreen-time");
		// The -1 guard means only the first start call schedules the timer.
		if (repeatingTask == -1) {
			repeatingTask = getPlugin()
					.getServer()
					.getScheduler()
					.runTaskTimerAsynchronously(getPlugin(), new Runnable() {
						public void run() {

							try {
								// The loop walks a copy while entries are removed from the live
								// map, so removals during a pass don't change the set being
								// walked.
								Map<Player, Long> playersCopy = new HashMap<Player, Long>(
										VanillaJoinHook.this.players);
								Long currentTime = System.currentTimeMillis();
								for (Player p : playersCopy.keySet()) {
									if (p == null) {
										VanillaJoinHook.this.players.remove(p);
										continue;
									}
									if (!p.isOnline()) {
										VanillaJoinHook.this.players.remove(p);
										continue;
									}
									Long onlineTime = playersCopy.get(p);
									// Strictly greater: with 5000 ms, a player recorded at 20,000
									// is still shown at exactly 25,000 and is disabled on the
									// first later tick.
									if (currentTime - onlineTime > onscreenTime) {
										disableEvent(p);
										VanillaJoinHook.this.players.remove(p);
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
