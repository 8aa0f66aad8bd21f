package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.network.KothArenaPlayers;

import me.clip.chatreaction.events.ReactionFailEvent;
import me.clip.chatreaction.events.ReactionStartEvent;
import me.clip.chatreaction.events.ReactionWinEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

/**
 * The event is enabled for all players from KothArenaPlayers.getOnlinePlayers() when a reaction starts.
 * It is disabled on either a win or a fail, so both ways a reaction ends clear it.
 */
public class ChatReactionHook extends BaseEventHook {

	public ChatReactionHook(Plugin plugin) {
		super(plugin, "chatreaction", 1);
		setName("ChatReaction start event");
		addCondition(EventCondition.PLUGIN, "ChatReaction");
		setDescription("ChatReaction reaction starts");
		setUrl("https://www.spigotmc.org/resources/chatreaction.3748/");
		setWhen("the reaction starts until it ends");
		setWho("all players");
		registerHook(this);
	}

	@EventHandler
	public void onReactionStart(ReactionStartEvent event) {
		for (Player player : KothArenaPlayers.getOnlinePlayers()) {
			this.enableEvent(player);
		}
	}

	@EventHandler
	public void onReactionWin(ReactionWinEvent event) {
		for (Player player : KothArenaPlayers.getOnlinePlayers()) {
			this.disableEvent(player);
		}
	}

	/**
	 * A failed reaction ends it just like a win.
	 */
	@EventHandler
	public void onReactionFail(ReactionFailEvent event) {
		for (Player player : KothArenaPlayers.getOnlinePlayers()) {
			this.disableEvent(player);
		}
	}

	@Override
	public void start() {
	}

}
