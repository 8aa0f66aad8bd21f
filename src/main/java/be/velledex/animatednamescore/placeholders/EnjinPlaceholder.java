/*
 * Registers two offline placeholders that ask the Enjin point and ticket services about a player
 * by name, each giving 0 when the lookup throws. The constructor adds a plugin condition and a
 * description, adds each placeholder with an anonymous replacer whose getResult hands off to a
 * typed helper, and then registers this instance. initialize does nothing, because both helpers
 * fetch their service again on every call.
 */
package be.velledex.animatednamescore.placeholders;

import com.enjin.core.EnjinServices;
import com.enjin.rpc.mappings.mappings.tickets.TicketResults;
import com.enjin.rpc.mappings.services.PointService;
import com.enjin.rpc.mappings.services.TicketService;

import org.bukkit.OfflinePlayer;
import org.bukkit.plugin.Plugin;

public class EnjinPlaceholder extends Placeholder {

    public EnjinPlaceholder(Plugin plugin) {
        super(plugin, "enjin");

        // Adds a PLUGIN condition on the plugin name, since both placeholders below use that
        // plugin's service classes.
        addCondition(Placeholder.ConditionType.PLUGIN, "EnjinMinecraftPlugin");

        setDescription("EnjinMinecraftPlugin");
        setPluginURL("http://dev.bukkit.org/bukkit-plugins/emp/");

        addOfflinePlaceholder("enjin_points", "Enjin Points", false,
                new PlaceholderReplacer<Integer>(Integer.class) {
                    public Integer getPoints(String attribute, OfflinePlayer player) {

                        try {
                            // The service is looked up on each call rather than kept in a field,
                            // so initialize has nothing to set up.
                            PointService pointService = EnjinServices.getService(PointService.class);

                            // Get the player's points from Enjin
                            return (Integer) pointService.get(player.getName()).getResult();

                        } catch (Exception ex) {
                            // Any exception from the service lookup, the request or the cast ends
                            // up here, so the placeholder shows 0 instead of an error.
                            return 0;
                        }


                    }

                    @Override
                    public Object getResult(String attribute, OfflinePlayer player) {
                        return getPoints(attribute, player);
                    }
                });

        addOfflinePlaceholder("enjin_player_tickets", "Enjin tickets made by player", false,
                new PlaceholderReplacer<Integer>(Integer.class) {
                    public Integer getTicketCount(String attribute, OfflinePlayer player) {

                        try {
                            TicketService ticketService = EnjinServices.getService(TicketService.class);

                            // Requests the player's tickets, passing 0 as the first argument, and
                            // counts the entries in the returned TicketResults; three tickets give
                            // 3.
                            return ((TicketResults) ticketService.getPlayerTickets(0, player.getName()).getResult())
                                    .getResults().size();

                        } catch (Exception ex) {
                            return 0;
                        }

                    }

                    @Override
                    public Object getResult(String attribute, OfflinePlayer player) {
                        return getTicketCount(attribute, player);
                    }
                });
        // Registration comes after the condition and both placeholders are added, so the group is
        // complete when it is handed over.
        registerPlaceHolder(this);
    }

    @Override
    public void initialize() {

    }


}
