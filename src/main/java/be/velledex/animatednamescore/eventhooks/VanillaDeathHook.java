/*
 * Keeps an event enabled for each player who dies, until onscreen-time milliseconds pass after
 * their latest death. onDeath enables the event for an untracked player and stamps the time into
 * the players map. start() schedules a per-tick async task that disables the event and removes the
 * entry once that time has passed, or drops the entry silently if the player went offline.
 */
package be.velledex.animatednamescore.eventhooks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.plugin.Plugin;

public class VanillaDeathHook extends BaseEventHook {

	public VanillaDeathHook(Plugin plugin) {
		super(plugin, "vanilla-death", 1);
		setName("Vanilla Death hook");
		setDescription("Player Death hook in minecraft");
		setWhen("the player dies");
		setWho("the player that dies");
		generateConfig();
		getConfigTemplate().addComment(" The time to display the " + getActionName() + " on the screen (in millseconds)");
		getConfigTemplate().addEntry("onscreen-time", 5000);
		registerHook(this);
	}

	@EventHandler
	public void onDeath(PlayerDeathEvent event) {
		// PlayerDeathEvent already returns a Player, so no type check or cast is needed. A death
		// while the player is still tracked only refreshes the timestamp.
		Player player = event.getEntity();
		if (!players.containsKey(player)) {
			enableEvent(player);
		}
		players.put(player, System.currentTimeMillis());
	}

	/**
	 * The event handler writes to this map while the async timer reads and prunes it.
	 */
	private Map<Player, Long> players = new ConcurrentHashMap<Player, Long>();
	int repeatingTask = -1;
	private long onscreenTime = 10;

	@Override
	public void start() {
		onscreenTime = getConfig().getLong("onscreen-time");
		// repeatingTask holds the timer's task id, so a second start() call schedules no other timer.
		if (repeatingTask == -1) {
			repeatingTask = this.getPlugin().getServer().getScheduler().runTaskTimerAsynchronously(this.getPlugin(),
					new Runnable() {
						@Override
						public void run() {
							try {
								// The loop walks a snapshot and removes entries from the live map.
								Map<Player, Long> playersCopy = new HashMap<Player, Long>(players);
								Long curTime = System.currentTimeMillis();

								for (Player player : playersCopy.keySet()) {
									if (player == null) {
										players.remove(player);
										continue;
									}
									if (!player.isOnline()) {
										players.remove(player);
										continue;
									}
									Long lastTime = playersCopy.get(player);
									// The comparison is strict. With 5000 ms, the event lasts at
									// least 5000 ms after the latest death.
									if ((curTime - lastTime) > onscreenTime) {
										disableEvent(player);
										players.remove(player);
									}
								}
							} catch (Exception ex) {
								ex.printStackTrace();
							}
						}
					}, 1, 1).getTaskId();
		}
	}
}
