/*
 * Shows an animation for a set time after an EZRanksPro rankup. onRankUp ignores cancelled
 * rankups, calls enableEvent only for a player not yet tracked, and stamps the time in players.
 * start() reads onscreen-time (5000 ms in the template) and schedules one async task that runs
 * every tick. That task calls disableEvent once a player's time has passed. No placeholders are
 * stored here, though the task still clears any entry found in getPlaceholders().
 */
package be.velledex.animatednamescore.eventhooks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import me.clip.ezrankspro.events.RankupEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class EZRanksProHook extends BaseEventHook {

	public EZRanksProHook(Plugin plugin) {
		super(plugin, "ezrankspro-rankup", 1);
		setName("EZRanksUp Rankup event");
		addCondition(EventCondition.PLUGIN, "EZRanksPro");
		setDescription("EZRanksPro player rankup event");
		setUrl("https://www.spigotmc.org/resources/ezrankspro.10731/");
		setWhen("the player ranks up");
		setWho("the player that ranks up");
		this.generateConfig();
		this.getConfigTemplate().addComment(
				" The time to display the " + this.getActionName() + " on the screen (in millseconds)");
		this.getConfigTemplate().addEntry("onscreen-time", 5000);
		registerHook(this);
	}

	@EventHandler
	public void onRankUp(RankupEvent event) {
		if (event.isCancelled()) {
			return;
		}
		Player player = event.getPlayer();

		// A second rankup while the player is tracked only refreshes the timestamp, which extends
		// the display.
		if (!this.players.containsKey(player)) {
			this.enableEvent(player);
		}
		this.players.put(player, System.currentTimeMillis());

	}

	private Map<Player, Long> players = new ConcurrentHashMap<Player, Long>();
	int repeatingTask = -1;
	private long onscreenTime = 10;

	@Override
	public void start() {
		this.onscreenTime = getConfig().getLong("onscreen-time");
		// onscreenTime is refreshed on each start(), but the timer is scheduled only once; -1
		// marks that none is scheduled.
		if (this.repeatingTask != -1) {
			return;
		}
		repeatingTask = getPlugin().getServer().getScheduler().runTaskTimerAsynchronously(getPlugin(),
				new Runnable() {
					@Override
					public void run() {
						try {
							// Iterating over a copy lets entries be removed from players
							// inside the loop.
							Map<Player, Long> playersCopy = new HashMap<Player, Long>(players);
							Long now = System.currentTimeMillis();

							for (Player player : playersCopy.keySet()) {
								if (player == null) {
									players.remove(player);
									if (getPlaceholders().containsKey(player)) {
										getPlaceholders().remove(player);
									}
									continue;
								}
								// Players who went offline are dropped without disableEvent being
								// called.
								if (!player.isOnline()) {
									players.remove(player);
									if (getPlaceholders().containsKey(player)) {
										getPlaceholders().remove(player);
									}
									continue;
								}
								Long time = playersCopy.get(player);

								// With onscreenTime 5000 and a rankup at time t, the player is
								// disabled on the first tick where now exceeds t + 5000.
								if (now - time > onscreenTime) {
									disableEvent(player);
									players.remove(player);
									if (getPlaceholders().containsKey(player)) {
										getPlaceholders().remove(player);
									}
								}
							}
						} catch (Exception exc) {
							exc.printStackTrace();
						}

					}
				}, 1L, 1L).getTaskId();
	}
}
