/*
 * Constructs each event hook in turn, with every constructor in its own try block that catches
 * Throwable and logs it through ConsoleLogger. A hook whose plugin classes are absent can fail
 * with a linkage Error rather than an Exception. Catching Throwable keeps one such failure from
 * stopping the hooks after it. The hook constructors shown here call registerHook(this)
 * themselves, so creating the object is enough and the instances are not kept.
 */
package be.velledex.animatednamescore.eventhooks;

import be.velledex.animatednamescore.logging.ConsoleLogger;

import org.bukkit.plugin.Plugin;

/**
 * Event hook loader class
 */
public class EventHookLoader {
	/**
	 * Hooks are built in the listed order. A new hook needs its own guarded block like these, so
	 * that its failure stays isolated.
	 */
	public static void loadEvents(Plugin plugin, boolean disable) {
		try {
			new BukkitGamesHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		// Levels
		try {
			new McMMOLevelDownHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}

		try {
			new McMMOLevelUpHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}

		try {
			new ChatReactionHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}

		try {
			new MobArenaHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}

		try {
			new SubsideKothHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}

		try {
			new VanillaDeathHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new VanillaBlockBreakHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new VanillaBlockPlaceHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new VanillaCreatePortalHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new SellAllHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new PlotSquaredHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new BedwardsReloadedHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new McMMOPartyLevelUpHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new TownyTownHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new VanillaJoinHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new VanillaReJoinHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new VanillaFirstJoinHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new AuctionsHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new VanillaCombatHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new EZRanksProHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
		try {
			new BattleLevelsLevelUpHook(plugin);
		} catch (Throwable e) {
			ConsoleLogger.error(e);
		}
	}
}
