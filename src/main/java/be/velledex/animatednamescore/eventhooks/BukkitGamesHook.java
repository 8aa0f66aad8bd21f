package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.network.KothArenaPlayers;

import de.ftbastler.bukkitgames.api.GameEndEvent;
import de.ftbastler.bukkitgames.api.GameStartEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

/**
 * Enables the event for every player returned by KothArenaPlayers.getOnlinePlayers() when a game starts,
 * and disables it for that set when a game ends. The event's own data is not read.
 */
public class BukkitGamesHook extends BaseEventHook {

	public BukkitGamesHook(Plugin plugin) {
		super(plugin, "bukkitgames", 1);
		setName("BukkitGames");
		addCondition(EventCondition.PLUGIN, "BukkitGames");
		setDescription("BukkitGames minigame plugin");
		setUrl("https://www.spigotmc.org/resources/bukkitgames-hungergames.279/");
		setWhen("the game starts or stops");
		setWho("all players");
		registerHook(this);
	}

	@EventHandler
	public void onArenaStart(GameStartEvent event) {
		for (Player player : KothArenaPlayers.getOnlinePlayers()) {
			this.enableEvent(player);
		}
	}

	@EventHandler
	public void onArenaStop(GameEndEvent event) {
		for (Player player : KothArenaPlayers.getOnlinePlayers()) {
			this.disableEvent(player);
		}
	}

	@Override
	public void start() {
	}

}
