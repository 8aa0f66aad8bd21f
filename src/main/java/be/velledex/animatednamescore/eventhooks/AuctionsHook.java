/*
 * Ties an animation event to the Auctions plugin: each auction start enables the event for every
 * player KothArenaPlayers.getOnlinePlayers() returns, and each auction end disables it for those
 * returned then. The constructor sets the descriptive metadata and an Auctions plugin condition
 * before registering itself. start() is empty, so all work happens in the two handlers.
 */
package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.network.KothArenaPlayers;

import com.sainttx.auctions.api.event.AuctionEndEvent;
import com.sainttx.auctions.api.event.AuctionStartEvent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.plugin.Plugin;

public class AuctionsHook extends BaseEventHook {

    public AuctionsHook(Plugin plugin) {
        super(plugin, "auctions", 1);
        setName("Auctions");
        addCondition(EventCondition.PLUGIN, "Auctions");
        setDescription("Auctions plugin");
        setUrl("https://www.spigotmc.org/resources/auctions.571/");
        setWhen("the auction starts until it ends");
        setWho("all players on the server");
        registerHook(this);
    }

    @Override
    public void start() {
    }

    // Auction started
    @EventHandler
    public void onAuctionStart(AuctionStartEvent event) {
        // Enables the event for each player KothArenaPlayers.getOnlinePlayers() returns at auction
        // start.
        for (Player player : KothArenaPlayers.getOnlinePlayers()) {
            enableEvent(player);
        }
    }

    // Auction ended
    @EventHandler
    public void onAuctionStop(AuctionEndEvent event) {
        // The list is read again at auction end, so the players disabled here can differ from
        // those enabled at start.
        for (Player player : KothArenaPlayers.getOnlinePlayers()) {
            disableEvent(player);
        }
    }
}
