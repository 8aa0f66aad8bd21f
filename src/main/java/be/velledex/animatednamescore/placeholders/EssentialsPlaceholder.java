/*
 * Exposes data from the Essentials plugin as placeholders for online players: the server's jail
 * count, a player's remaining jail time, several per-user flags and several stored timestamps.
 * Each replacer's getResult hands off to a typed helper that reads the shared essentials field.
 * Every helper except the jail count goes through the User that getUser returns for the player.
 * That field is set only in initialize, so initialize must run before any replacer is called. The
 * constructor adds the plugin condition and all placeholders, then registers this instance.
 */
package be.velledex.animatednamescore.placeholders;

import com.earth2me.essentials.Essentials;
import com.earth2me.essentials.User;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;

/**
 * Essentials placeholders
 */
public class EssentialsPlaceholder extends Placeholder {
    /**
     * Holds the Essentials plugin instance once initialize has run. Until then it is null, and
     * every replacer below dereferences it.
     */
    private Essentials essentials = null;

    /**
     * Creates the Essentials placeholders
     *
     * @param plugin Plugin
     */
    public EssentialsPlaceholder(Plugin plugin) {
        super(plugin, "essentials");

        // Adds a PLUGIN condition on "Essentials", the same name that initialize looks up.
        addCondition(Placeholder.ConditionType.PLUGIN, "Essentials");

        setDescription("Essentials plugin");
        setPluginURL("www.spigotmc.org/resources/essentials.24/");

        addPlaceholder("essentials_jails", "Essentials jails count",
                new OnlinePlaceholderReplacer<Integer>(Integer.class) {
                    public Integer getJailCount(String attribute, Player player) {

                        // Counts the jails on the server. attribute and player are unused, so
                        // every player sees the same value.
                        return essentials.getJails().getCount();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return getJailCount(attribute, player);

                    }
                });

        addPlaceholder("essentials_jail_timeleft", "Essentials jail time left",
                new OnlinePlaceholderReplacer<Long>(Long.class) {
                    public Long getJailTimeLeft(String attribute, Player player) {

                        User user = essentials.getUser(player);
                        // A player who is not jailed gets 0 without the timeout being read.
                        if (!user.isJailed()) return 0L;

                        // The stored timeout is a moment in time; the time left runs up to it,
                        // in milliseconds.
                        return user.getJailTimeout() - System.currentTimeMillis();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return getJailTimeLeft(attribute, player);

                    }
                });

        // Each flag placeholder from here follows one shape: look up the User for the online
        // player and return one Boolean read from it.
        addPlaceholder("essentials_vanished", "Essentials is vanish (true/false)",
                new OnlinePlaceholderReplacer<Boolean>(Boolean.class) {
                    public Boolean isVanished(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.isVanished();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return isVanished(attribute, player);

                    }
                });
        // AFK state comes straight from the User on every call and is not cached, so it follows
        // changes at once.
        addPlaceholder("essentials_afk", "Essentials is afk (true/false)",
                new OnlinePlaceholderReplacer<Boolean>(Boolean.class) {
                    public Boolean isAfk(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.isAfk();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return isAfk(attribute, player);

                    }
                });
        addPlaceholder("essentials_isflyclickjump", "Essentials is fly on click (true/false)",
                new OnlinePlaceholderReplacer<Boolean>(Boolean.class) {
                    public Boolean isFlyClickJump(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.isFlyClickJump();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return isFlyClickJump(attribute, player);

                    }
                });
        addPlaceholder("essentials_powertoolsenabled", "Essentials is power tools enabled (true/false)",
                new OnlinePlaceholderReplacer<Boolean>(Boolean.class) {
                    public Boolean isPowerToolsEnabled(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.arePowerToolsEnabled();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return isPowerToolsEnabled(attribute, player);

                    }
                });
        // Whether the user can build, read from the User exactly as Essentials reports it, with no
        // check made here.
        addPlaceholder("essentials_canbuild", "Essentials user can build (true/false)",
                new OnlinePlaceholderReplacer<Boolean>(Boolean.class) {
                    public Boolean canBuild(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.canBuild();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return canBuild(attribute, player);

                    }
                });
        addPlaceholder("essentials_caninteractvanished", "Essentials user can interact vanished (true/false)",
                new OnlinePlaceholderReplacer<Boolean>(Boolean.class) {
                    public Boolean canInteractVanished(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.canInteractVanished();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return canInteractVanished(attribute, player);

                    }
                });
        // The timestamp placeholders from here return the stored long exactly as the User gives
        // it, with no conversion or formatting.
        addPlaceholder("essentials_lastheal", "Essentials user last heal time",
                new OnlinePlaceholderReplacer<Long>(Long.class) {
                    public Long getLastHealTime(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.getLastHealTimestamp();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return getLastHealTime(attribute, player);

                    }
                });
        addPlaceholder("essentials_lastonlineactivity", "Essentials user last online activity",
                new OnlinePlaceholderReplacer<Long>(Long.class) {
                    public Long getLastOnlineActivity(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.getLastOnlineActivity();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return getLastOnlineActivity(attribute, player);

                    }
                });
        addPlaceholder("essentials_lastteleport", "Essentials user last teleport",
                new OnlinePlaceholderReplacer<Long>(Long.class) {
                    public Long getLastTeleportTime(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.getLastTeleportTimestamp();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return getLastTeleportTime(attribute, player);

                    }
                });
        // Login and logout times are separate stored values, so last logout can be earlier than
        // last login while the player is online.
        addPlaceholder("essentials_lastlogin", "Essentials user last login",
                new OnlinePlaceholderReplacer<Long>(Long.class) {
                    public Long getLastLogin(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.getLastLogin();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return getLastLogin(attribute, player);

                    }
                });
        addPlaceholder("essentials_lastlogout", "Essentials user last logout",
                new OnlinePlaceholderReplacer<Long>(Long.class) {
                    public Long getLastLogout(String attribute, Player player) {

                        User user = essentials.getUser(player);

                        return user.getLastLogout();

                    }

                    @Override
                    public Object getResult(String attribute, Player player) {
                        return getLastLogout(attribute, player);

                    }
                });
        // Registration follows every addPlaceholder call. initialize, not this constructor, sets
        // the field that the replacers read.
        registerPlaceHolder(this);
    }

    @Override
    public void initialize() {
        // Fetches the plugin by name from the plugin manager and casts it. If no plugin by that
        // name is loaded, getPlugin returns null and the field stays null.
        essentials = (Essentials) Bukkit.getServer().getPluginManager().getPlugin("Essentials");

    }
}
