/*
 * Enables the event for every player in a BedwarsRel game when the game starts, and disables it
 * for that game's players when it ends. No timer or state is kept, so start() does nothing.
 */
package be.velledex.animatednamescore.eventhooks;

import io.github.bedwarsrel.BedwarsRel.Events.BedwarsGameEndEvent;
import io.github.bedwarsrel.BedwarsRel.Events.BedwarsGameStartEvent;
import io.github.bedwarsrel.BedwarsRel.Game.Game;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class BedwardsReloadedHook extends BaseEventHook {

	public BedwardsReloadedHook(Plugin plugin) {
		super(plugin, "bedwarsreloaded", 1);
		setName("BedwarsRel");
		addCondition(EventCondition.PLUGIN, "BedwarsRel");
		setDescription("BedwarsReloaded minigame plugin");
		setUrl("https://www.spigotmc.org/resources/bedwars-rel.6799/");
		setWhen("the Bedwars game starts or stops");
		setWho("all players in the game");
		registerHook(this);
	}

	@EventHandler
	public void onArenaStart(BedwarsGameStartEvent event) {
		// A cancelled start leaves all players untouched; the end handler has no such check.
		if (event.isCancelled()) {
			return;
		}

		Game game = event.getGame();
		// A start or end event without a game changes nothing.
		if (game == null) {
			return;
		}
		for (Player player : game.getPlayers()) {
			enableEvent(player);
		}
	}

	@EventHandler
	public void onArenaStop(BedwarsGameEndEvent event) {
		Game game = event.getGame();
		if (game == null) {
			return;
		}

		for (Player player : game.getPlayers()) {
			disableEvent(player);
		}
	}

	@Override
	public void start() {
	}
}
