/*
 * Keeps an event enabled for each player who creates a portal, until onscreen-time milliseconds
 * pass after their latest portal creation. onCreate enables the event on a player's first
 * untracked creation and stamps the time into the players map. start() reads the timeout and
 * schedules a per-tick async task that ends the event and drops the entry once it is stale.
 */
package be.velledex.animatednamescore.eventhooks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.entity.EntityCreatePortalEvent;
import org.bukkit.plugin.Plugin;

public class VanillaCreatePortalHook extends BaseEventHook {

	public VanillaCreatePortalHook(Plugin plugin) {
		super(plugin, "vanilla-createportal", 1);
		setName("Vanilla Create portal hook");
		setDescription("Player Create portal hook in minecraft");
		setWhen("the player creates a portal");
		setWho("the player that created a portal");
		generateConfig();
		getConfigTemplate().addComment(" The time to display the " + getActionName() + " on the screen (in millseconds)");
		getConfigTemplate().addEntry("onscreen-time", 5000);
		registerHook(this);
	}

	@EventHandler
	public void onCreate(EntityCreatePortalEvent event) {
		if (event.isCancelled()) {
			return;
		}

		// Non-player entities are ignored. This type check is what makes the Player cast below
		// valid.
		if (!event.getEntityType().equals(EntityType.PLAYER)) {
			return;
		}
		Player player = (Player) event.getEntity();
		if (!players.containsKey(player)) {
			enableEvent(player);
		}
		players.put(player, System.currentTimeMillis());
	}

	/**
	 * Holds the last creation time in milliseconds per player. The event handler writes to it and
	 * the async timer prunes it.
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
								// A snapshot keeps the loop unaffected by onCreate writing to the
								// live map meanwhile.
								Map<Player, Long> playersCopy = new HashMap<Player, Long>(players);
								Long curTime = System.currentTimeMillis();

								for (Player player : playersCopy.keySet()) {
									if (player == null) {
										players.remove(player);
										continue;
									}
									// Offline players are removed without calling disableEvent.
									if (!player.isOnline()) {
										players.remove(player);
										continue;
									}
									Long lastTime = playersCopy.get(player);
									// The comparison is strict. With 5000, an event started at
									// t=1000 is still on at t=6000 and ends on the next check.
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
