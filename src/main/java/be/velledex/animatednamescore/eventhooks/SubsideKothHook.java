/*
 * Shows the hook's event to a group of players for the length of a King of the Hill game. A game
 * start enables it and a game end disables it, each time for every player returned by
 * KothArenaPlayers.getOnlinePlayers() at that moment. No timer or config is involved, so the
 * display lasts until the end event arrives.
 */
package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.network.KothArenaPlayers;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

import subside.plugins.koth.events.KothEndEvent;
import subside.plugins.koth.events.KothStartEvent;

public class SubsideKothHook extends BaseEventHook {

	/**
	 * Creates a new Subside Koth Hook
	 * 
	 * @param plugin This plugin
	 */
	public SubsideKothHook(Plugin plugin) {
		super(plugin, "subsidekoth", 1);
		setName("KoTH");
		addCondition(EventCondition.PLUGIN, "KoTH");
		setDescription("SubSide's King of the Hill minigame plugin");
		setUrl("https://www.spigotmc.org/resources/koth-king-of-the-hill.7689/");
		setWhen("the KoTH game starts or stops");
		setWho("all players on the server");
		registerHook(this);
	}

	/** Events **/

	@Override
	public void start() {
	}

	@EventHandler
	public void onArenaStart(KothStartEvent event) {
		// A player who joins after the start is not in this loop, so the start does not enable the
		// event for them.
		for (Player player : KothArenaPlayers.getOnlinePlayers()) {
			enableEvent(player);
		}
	}

	@EventHandler
	public void onArenaStop(KothEndEvent event) {
		for (Player player : KothArenaPlayers.getOnlinePlayers()) {
			disableEvent(player);
		}
	}
}
