/*
 * Shows the event while a player keeps placing blocks and hides it once they have placed nothing
 * for longer than the configured onscreen-time. The place handler stamps each player's latest
 * placement into a concurrent map. A repeating async timer created in start() checks every stamp
 * once per tick, disabling and forgetting stale players. start() must run before anything is ever
 * disabled.
 */
package be.velledex.animatednamescore.eventhooks;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.plugin.Plugin;

public class VanillaBlockPlaceHook extends BaseEventHook {

	/**
	 * Creates a new vanilla block place hook
	 * 
	 * @param plugin This plugin
	 */
	public VanillaBlockPlaceHook(Plugin plugin) {
		super(plugin, "vanilla-blockplace", 1);
		setName("Vanilla Block place hook");
		setDescription("Player block place in minecraft");
		setWhen("the player places a block");
		setWho("the player that placed a block");

		generateConfig();
		getConfigTemplate().addComment(" The time to display the board on the screen (in millseconds)");
		getConfigTemplate().addEntry("onscreen-time", 5000);
		registerHook(this);
	}

	/**
	 * Last placement time per player, in milliseconds. A player is present only while their
	 * display is on.
	 */
	private Map<Player, Long> players = new ConcurrentHashMap<>();
	int repeatingTask = -1;
	private long onscreenTime = 10;

	/** Events **/
	@Override
	public void start() {
		// Settings
		onscreenTime = getConfig().getLong("onscreen-time");
		if (repeatingTask == -1) {
			repeatingTask = getPlugin().getServer().getScheduler().runTaskTimerAsynchronously(getPlugin(), new Runnable() {

				@Override
				public void run() {
					try {
						// Iterating a snapshot lets entries be removed from the live map during
						// the loop.
						Map<Player, Long> playersCopy = new HashMap<>(players);
						Long currTime = System.currentTimeMillis();

						for (Player player : playersCopy.keySet()) {
							if (player == null) {
								players.remove(player);
								continue;
							}
							if (!player.isOnline()) {
								players.remove(player);
								continue;
							}
							Long time = playersCopy.get(player);
							// Example: with 5000 ms and placements at 1000 ms and 4000 ms, the
							// display ends on the first tick after 9000 ms.
							if (currTime - time > onscreenTime) {
								disableEvent(player);
								players.remove(player);
							}
						}
					} catch (Exception ex) {
						ex.printStackTrace();
					}
				}
			}, 1L, 1L).getTaskId();
		}
	}

	@EventHandler
	public void onBlockPlace(BlockPlaceEvent event) {
		if (event.isCancelled())
			return;
		Player player = event.getPlayer();
		// Only a player's first placement enables the event. Later placements just push the
		// timestamp forward, extending the display.
		if (!players.containsKey(player))
			enableEvent(player);
		players.put(player, System.currentTimeMillis());
	}
}
