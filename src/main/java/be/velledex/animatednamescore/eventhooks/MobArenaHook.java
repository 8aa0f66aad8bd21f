/*
 * Ties the event to a MobArena session. On arena start, every player returned by getAllPlayers()
 * is enabled, and each player who leaves or dies in the arena is disabled. On arena end, every
 * player still listed is disabled. No timer or state is kept, so start() is empty.
 */
package be.velledex.animatednamescore.eventhooks;

import com.garbagemule.MobArena.events.ArenaEndEvent;
import com.garbagemule.MobArena.events.ArenaPlayerDeathEvent;
import com.garbagemule.MobArena.events.ArenaPlayerLeaveEvent;
import com.garbagemule.MobArena.events.ArenaStartEvent;

import java.util.ArrayList;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class MobArenaHook extends BaseEventHook {

	public MobArenaHook(Plugin plugin) {
		super(plugin, "mobarena", 1);
		setName("MobArena");
		addCondition(EventCondition.PLUGIN, "MobArena");
		setDescription("MobArena minigame plugin");
		setUrl("http://dev.bukkit.org/bukkit-plugins/mobarena/");
		setWhen("the arena starts or stops");
		setWho("all players that are in the arena or spectating");
		registerHook(this);
	}

	@EventHandler
	public void onArenaStart(ArenaStartEvent event) {
		// Both start and end return early for a missing arena, a null player collection or an
		// empty one.
		if (event.getArena() == null) {
			return;
		}
		if (event.getArena().getAllPlayers() == null) {
			return;
		}
		if (event.getArena().getAllPlayers().size() == 0) {
			return;
		}
		// The loop runs over an ArrayList copy, not over the arena's own collection.
		ArrayList<Player> players = new ArrayList<Player>(event.getArena().getAllPlayers());
		for (Player player : players) {
			this.enableEvent(player);
		}
	}

	@EventHandler
	public void onArenaLeave(ArenaPlayerLeaveEvent event) {
		// Leave and death disable only the affected player, so the others stay enabled until the
		// arena ends.
		this.disableEvent(event.getPlayer());
	}

	@EventHandler
	public void onPlayerDeath(ArenaPlayerDeathEvent event) {
		this.disableEvent(event.getPlayer());
	}

	@EventHandler
	public void onArenaStop(ArenaEndEvent event) {
		if (event.getArena() == null) {
			return;
		}
		if (event.getArena().getAllPlayers() == null) {
			return;
		}
		if (event.getArena().getAllPlayers().size() == 0) {
			return;
		}
		ArrayList<Player> players = new ArrayList<Player>(event.getArena().getAllPlayers());
		for (Player player : players) {
			this.disableEvent(player);
		}
	}

	@Override
	public void start() {
	}
}
