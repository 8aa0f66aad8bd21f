/*
 * Shows an animation for a set time to each online member of an mcMMO party that levels up.
 * onLevelUp skips cancelled events and null parties. For each online member it calls enableEvent
 * only if that member is not already tracked, then records the current time. start() reads
 * onscreen-time and schedules one async task that runs every tick and calls disableEvent when a
 * member's time has passed. Only the players map is cleaned up; getPlaceholders() is not touched.
 */
package be.velledex.animatednamescore.eventhooks;

import com.gmail.nossr50.datatypes.party.Party;
import com.gmail.nossr50.events.party.McMMOPartyLevelUpEvent;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class McMMOPartyLevelUpHook extends BaseEventHook {

	public McMMOPartyLevelUpHook(Plugin plugin) {
		super(plugin, "mcmmo-partylevelup", 1);
		setName("mcMMO Party Level up");
		addCondition(EventCondition.PLUGIN, "mcMMO");
		setDescription("McMMO Skills plugin party player level up");
		setUrl("https://www.spigotmc.org/resources/mcmmo.2445/");
		setWhen("the party levels up");
		setWho("all the players in the party that levels up");
		this.generateConfig();
		this.getConfigTemplate().addComment(
				" The time to display the " + this.getActionName() + " on the screen (in millseconds)");
		this.getConfigTemplate().addEntry("onscreen-time", 5000);
		registerHook(this);
	}

	@EventHandler
	public void onLevelUp(McMMOPartyLevelUpEvent event) {
		if (event.isCancelled()) {
			return;
		}
		Party party = event.getParty();
		if (party == null) {
			return;
		}
		// Members who are offline at level-up time are not tracked. A member who is already
		// tracked has the countdown restarted.
		for (Player player : party.getOnlineMembers()) {
			if (!this.players.containsKey(player)) {
				this.enableEvent(player);
			}
			this.players.put(player, System.currentTimeMillis());
		}
	}

	private Map<Player, Long> players = new ConcurrentHashMap<Player, Long>();
	int repeatingTask = -1;
	private long onscreenTime = 10;

	@Override
	public void start() {
		this.onscreenTime = getConfig().getLong("onscreen-time");
		// -1 means no task exists yet; a later start() only refreshes onscreenTime.
		if (this.repeatingTask != -1) {
			return;
		}
		repeatingTask = getPlugin().getServer().getScheduler().runTaskTimerAsynchronously(getPlugin(),
				new Runnable() {
					@Override
					public void run() {
						try {
							// A copy is iterated so removals from players are safe inside the
							// loop.
							Map<Player, Long> playersCopy = new HashMap<Player, Long>(players);
							Long now = System.currentTimeMillis();

							for (Player player : playersCopy.keySet()) {
								if (player == null) {
									players.remove(player);
									continue;
								}
								// Members who went offline are removed without disableEvent being
								// called.
								if (!player.isOnline()) {
									players.remove(player);
									continue;
								}
								Long time = playersCopy.get(player);

								// Example: with a level-up at 2000 and onscreenTime 5000, the
								// member is disabled on the first tick where now is above 7000.
								if (now - time > onscreenTime) {
									disableEvent(player);
									players.remove(player);
								}
							}
						} catch (Exception exc) {
							exc.printStackTrace();
						}

					}
				}, 1L, 1L).getTaskId();
	}
}
