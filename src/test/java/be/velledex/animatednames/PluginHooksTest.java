/*
 * Fires events from twelve other plug-ins through the server's plugin manager and checks the event
 * hooks that listen for them. Setup registers each plug-in by name, writes one hook file per hook
 * with the hook's own name as its team, and then enables. After that it records triggers and joins
 * a single player, so every recorded line reads "on alice <hook>" or "off alice <hook>". Some
 * hooks take the team back after their on-screen time. Others take it back on a closing event,
 * such as an end, a death or leaving. Cancelled events and the level-up placeholders are checked
 * separately.
 */
package be.velledex.animatednames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.junit.Before;
import org.junit.Test;

import com.garbagemule.MobArena.events.ArenaEndEvent;
import com.garbagemule.MobArena.events.ArenaPlayerDeathEvent;
import com.garbagemule.MobArena.events.ArenaStartEvent;
import com.garbagemule.MobArena.framework.Arena;
import com.gmail.nossr50.datatypes.experience.XPGainReason;
import com.gmail.nossr50.datatypes.party.Party;
import com.gmail.nossr50.datatypes.player.McMMOPlayer;
import com.gmail.nossr50.datatypes.skills.AbilityType;
import com.gmail.nossr50.datatypes.skills.SkillType;
import com.gmail.nossr50.events.experience.McMMOPlayerLevelDownEvent;
import com.gmail.nossr50.events.experience.McMMOPlayerLevelUpEvent;
import com.gmail.nossr50.events.party.McMMOPartyLevelUpEvent;
import com.gmail.nossr50.util.player.UserManager;
import com.palmergames.bukkit.towny.event.PlayerChangePlotEvent;
import com.palmergames.bukkit.towny.object.Town;
import com.palmergames.bukkit.towny.object.TownBlock;
import com.palmergames.bukkit.towny.object.WorldCoord;
import com.plotsquared.bukkit.events.PlayerEnterPlotEvent;
import com.plotsquared.bukkit.events.PlayerLeavePlotEvent;
import com.sainttx.auctions.api.event.AuctionEndEvent;
import com.sainttx.auctions.api.event.AuctionStartEvent;

import be.velledex.animatednamescore.placeholders.Placeholder;
import de.ftbastler.bukkitgames.api.GameEndEvent;
import de.ftbastler.bukkitgames.api.GameStartEvent;
import io.github.bedwarsrel.BedwarsRel.Events.BedwarsGameEndEvent;
import io.github.bedwarsrel.BedwarsRel.Events.BedwarsGameStartEvent;
import io.github.bedwarsrel.BedwarsRel.Game.Game;
import me.RobiRami.battlelevels.PlayerLevelUpEvent;
import me.clip.chatreaction.events.ReactionFailEvent;
import me.clip.chatreaction.events.ReactionStartEvent;
import me.clip.chatreaction.events.ReactionWinEvent;
import me.clip.ezrankspro.events.RankupEvent;
import me.simgar98.sellall.SellEvent;
import standin.StandInPlayer;
import standin.StandInPlugin;
import subside.plugins.koth.events.KothEndEvent;
import subside.plugins.koth.events.KothStartEvent;

/**
 * The event hooks on other plug-ins' events, fired through their stand-ins
 */
public class PluginHooksTest extends PluginHarness {
	/**
	 * The only joined player; every event is about her. players wraps her in a one-element list
	 * for the events that take a group (party, arena, game).
	 */
	private StandInPlayer alice;
	private List<Player> players;

	/**
	 * The order matters: the plug-ins and hook files exist before enable(), and recordTriggers()
	 * runs after it, as PluginHarness documents for hook() and recordTriggers().
	 */
	@Before
	public void enableEveryHook() throws Exception {
		for (String name : new String[] { "mcMMO", "MobArena", "KoTH", "ChatReaction", "BukkitGames", "Auctions",
				"BedwarsRel", "Towny", "SellAll", "EZRanksPro", "BattleLevels", "PlotSquared" })
			server.getPluginManager().addPlugin(new StandInPlugin(name));
		// These thirteen hooks get 250 ms on screen. The timed ones among them are expected to
		// have gone "off" once toggles() has waited 350 ms.
		for (String hook : new String[] { "mcmmo-levelup", "mcmmo-leveldown", "mcmmo-partylevelup", "mobarena",
				"subsidekoth", "chatreaction", "bukkitgames", "auctions", "bedwarsreloaded", "towny-town",
				"ezrankspro-rankup", "battlelevels-levelup", "plotsquared-plot" })
			hook(hook, hook, 250);
		// 1000 ms is 20 ticks at the usual 50 ms per tick, which is what
		// sellAllTakesItsTeamBackAfterOnscreenTimeInTicks counts.
		hook("sellall", "sellall", 1000);
		enable();
		recordTriggers();
		alice = server.join("alice");
		players = Collections.<Player>singletonList(alice);
	}

	/**
	 * Ticks once after firing so the assertions see whatever the hook did on the next server tick.
	 */
	private void call(Event event) {
		server.getPluginManager().callEvent(event);
		server.tick(1);
	}

	/**
	 * Expects exactly one "on" line after the opening event, then exactly one "off" line after the
	 * closing event. When off is null, the "off" comes from the on-screen time running out
	 * instead. The team doubles as the assertion message, so a failure names the hook.
	 */
	private void toggles(String team, Event on, Event off) throws Exception {
		// triggered accumulates across calls and tests of one run, so it is emptied before each
		// pair.
		triggered.clear();
		call(on);
		assertEquals(team, Arrays.asList("on alice " + team), triggered);
		if (off == null) {
			// 350 ms outlasts the 250 ms on-screen time; the two ticks then let the removal run.
			Thread.sleep(350);
			server.tick(2);
		} else {
			call(off);
		}
		assertEquals(team, Arrays.asList("on alice " + team, "off alice " + team), triggered);
	}

	@Test
	public void eachHookShowsItsTeamAndTakesItBack() throws Exception {
		SkillType mining = new SkillType("Mining", 1000, 2, null);
		toggles("mcmmo-levelup", new McMMOPlayerLevelUpEvent(alice, mining, 10, 1, XPGainReason.PVE), null);
		toggles("mcmmo-leveldown", new McMMOPlayerLevelDownEvent(alice, mining, 9, 1, XPGainReason.PVP), null);
		toggles("mcmmo-partylevelup", new McMMOPartyLevelUpEvent(new Party(players)), null);
		toggles("ezrankspro-rankup", new RankupEvent(alice), null);
		toggles("battlelevels-levelup", new PlayerLevelUpEvent(alice, 1, 2), null);
		// The arena hook is closed two ways, by the arena ending or by the player dying, so it is
		// run twice.
		toggles("mobarena", new ArenaStartEvent(new Arena(players)), new ArenaEndEvent(new Arena(players)));
		toggles("mobarena", new ArenaStartEvent(new Arena(players)), new ArenaPlayerDeathEvent(alice));
		toggles("subsidekoth", new KothStartEvent(), new KothEndEvent());
		toggles("chatreaction", new ReactionStartEvent(), new ReactionWinEvent());
		// The same holds for the reaction hook, which both a win and a fail close.
		toggles("chatreaction", new ReactionStartEvent(), new ReactionFailEvent());
		toggles("bukkitgames", new GameStartEvent(), new GameEndEvent());
		toggles("auctions", new AuctionStartEvent(), new AuctionEndEvent());
		toggles("bedwarsreloaded", new BedwarsGameStartEvent(new Game(players)), new BedwarsGameEndEvent(new Game(players)));
		toggles("plotsquared-plot", new PlayerEnterPlotEvent(alice), new PlayerLeavePlotEvent(alice));
		// A WorldCoord with no TownBlock stands for the wilderness. Moving from it into a town
		// turns the town team on, and moving back turns it off.
		WorldCoord wild = new WorldCoord(null);
		WorldCoord town = new WorldCoord(new TownBlock(new Town("Rome")));
		toggles("towny-town", new PlayerChangePlotEvent(alice, wild, town), new PlayerChangePlotEvent(alice, town, wild));
	}

	/**
	 * One tick in call() plus 18 makes 19 ticks with no "off". The 20th tick, which is 1000 ms at
	 * 50 ms per tick, brings the "off".
	 */
	@Test
	public void sellAllTakesItsTeamBackAfterOnscreenTimeInTicks() {
		call(new SellEvent(alice));
		server.tick(18);
		assertEquals(Arrays.asList("on alice sellall"), triggered);
		server.tick(1);
		assertEquals(Arrays.asList("on alice sellall", "off alice sellall"), triggered);
	}

	@Test
	public void aCancelledEventDoesNothing() {
		// Each of these four event types is Cancellable. Marking them cancelled before firing must
		// leave triggered empty, even though their hooks are enabled.
		for (Event event : new Event[] { new McMMOPlayerLevelUpEvent(alice, null, 1, 1, null),
				new McMMOPartyLevelUpEvent(new Party(players)), new RankupEvent(alice),
				new BedwarsGameStartEvent(new Game(players)) }) {
			((org.bukkit.event.Cancellable) event).setCancelled(true);
			call(event);
		}
		assertTrue(triggered.toString(), triggered.isEmpty());
	}

	@Test
	public void theMcMMOLevelUpPlaceholdersGiveTheEventsValues() {
		// The expected string traces back to these values. The skill gives name Mining, max level
		// 1000 and xp modifier 2, plus the ability's name and cooldown 240. The player data gives
		// level 12, xp 30.5 and 100 to next level; xp shows as 30 while the raw form keeps 30.5.
		// The final "true" comes from the flags set here.
		SkillType mining = new SkillType("Mining", 1000, 2,
				new AbilityType("Super Breaker", "on!", "off!", "ready!", 240, 20)).setFlags(false, true, false, true, true, false);
		McMMOPlayer data = new McMMOPlayer();
		data.setSkill(mining, 12, 30.5f, 100);
		// Ties the skill data to alice, so the skill placeholders resolve for her after the
		// level-up event.
		UserManager.track(alice, data);
		call(new McMMOPlayerLevelUpEvent(alice, mining, 12, 2, XPGainReason.PVE));
		assertEquals("2 12 PVE Mining 1000 2 12 30 100 30.5 Super Breaker 240 true",
				Placeholder.replacePlaceholders("{mcmmo-levelup_levelsgained} {mcmmo-levelup_skilllevel}"
						+ " {mcmmo-levelup_xpgainreason} {mcmmo-levelup_skill_name} {mcmmo-levelup_skill_maxlevel}"
						+ " {mcmmo-levelup_skill_xpmodifier} {mcmmo-levelup_skill_level} {mcmmo-levelup_skill_xplevel}"
						+ " {mcmmo-levelup_skill_xptolevel} {mcmmo-levelup_skill_xplevel_raw}"
						+ " {mcmmo-levelup_skill_ability_name} {mcmmo-levelup_skill_ability_cooldown}"
						+ " {mcmmo-levelup_skill_hardcorestatlossenabled}", alice));
	}
}
