/*
 * Fires the game's own events through the plugin manager and checks the vanilla event hooks. The
 * events are join, death, block break and place, portal creation and damage. Each hook should show
 * its team on its event and take it back once its on-screen time has passed. A hook whose file is
 * disabled, or an event that is cancelled, should trigger nothing. The combat hook also sets
 * opponent placeholders and has an only-pvp option. Every test writes its hook files before
 * enable() and records triggers after it.
 */
package be.velledex.animatednames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.Arrays;

import org.bukkit.Location;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.EntityType;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityCreatePortalEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.projectiles.ProjectileSource;
import org.junit.Test;

import be.velledex.animatednamescore.placeholders.Placeholder;
import standin.StandInEntity;
import standin.StandInPlayer;

/**
 * The event hooks on the game's own events, fired through the stand-in plugin manager
 */
public class VanillaHooksTest extends PluginHarness {

	/**
	 * Fires the event and checks after two ticks that each named team is "on" and that nothing
	 * else was triggered. It then waits past the 250 ms on-screen time and expects one "off" per
	 * team, 2 × teams.length lines in all.
	 */
	private StandInPlayer onscreen(Runnable fire, StandInPlayer player, String... teams) throws Exception {
		triggered.clear();
		fire.run();
		server.tick(2);
		for (String team : teams)
			assertTrue(triggered + " lacks " + team, triggered.contains("on " + player.getName() + " " + team));
		assertEquals(teams.length, triggered.size());
		Thread.sleep(350);
		server.tick(2);
		for (String team : teams)
			assertTrue(triggered + " lacks off " + team, triggered.contains("off " + player.getName() + " " + team));
		assertEquals(2 * teams.length, triggered.size());
		return player;
	}

	@Test
	public void eachHookShowsItsTeamOnItsEventAndTakesItBackAfterOnscreenTime() throws Exception {
		for (String hook : new String[] { "join", "rejoin", "firstjoin", "death", "blockbreak", "blockplace",
				"createportal", "combat" })
			hook("vanilla-" + hook, hook, 250);
		enable();
		recordTriggers();
		final StandInPlayer[] alice = new StandInPlayer[1];
		// A one-element array lets the lambda hand back the joined player. The new player here
		// only supplies the name, since the real one exists only once the lambda runs. A first
		// join triggers both join and firstjoin.
		onscreen(() -> alice[0] = server.join("alice"), new StandInPlayer("alice", null), "join", "firstjoin");
		server.quit(alice[0]);
		// After quitting, the same name joining again triggers join and rejoin but no longer
		// firstjoin.
		onscreen(() -> alice[0] = server.join("alice"), alice[0], "join", "rejoin");
		final StandInPlayer a = alice[0];
		onscreen(() -> server.getPluginManager().callEvent(new PlayerDeathEvent(a)), a, "death");
		onscreen(() -> server.getPluginManager().callEvent(new BlockBreakEvent(a)), a, "blockbreak");
		onscreen(() -> server.getPluginManager().callEvent(new BlockPlaceEvent(a)), a, "blockplace");
		onscreen(() -> server.getPluginManager().callEvent(new EntityCreatePortalEvent(a)), a, "createportal");
		// No only-pvp is set here, so a zombie's hit counts as combat.
		onscreen(() -> server.getPluginManager().callEvent(new EntityDamageByEntityEvent(new StandInEntity(EntityType.ZOMBIE), a)), a, "combat");
	}

	@Test
	public void aDisabledOrCancelledHookStaysSilent() throws Exception {
		// Written by hand because hook() always writes enabled: true. This join hook must stay
		// silent.
		write("eventhooks/vanilla-join.yml", "config: 1", "enabled: false", "team: join", "onscreen-time: 50");
		hook("vanilla-blockbreak", "blockbreak", 50);
		enable();
		recordTriggers();
		StandInPlayer alice = server.join("alice");
		// The block-break hook is enabled, but its event is cancelled, so it must stay silent too.
		BlockBreakEvent cancelled = new BlockBreakEvent(alice);
		cancelled.setCancelled(true);
		server.getPluginManager().callEvent(cancelled);
		server.tick(2);
		assertTrue(triggered.toString(), triggered.isEmpty());
	}

	@Test
	public void anArrowWithNoShooterIsTheOpponent() throws Exception {
		// 5000 ms keeps the team on screen while the placeholder is read.
		hook("vanilla-combat", "combat", 5000);
		enable();
		recordTriggers();
		StandInPlayer alice = server.join("alice");
		// An arrow with no shooter. The expected placeholder shows the arrow itself becomes the
		// opponent, its type given in lower case.
		Arrow arrow = new Arrow() {
			public ProjectileSource getShooter() {
				return null;
			}

			public EntityType getType() {
				return EntityType.ARROW;
			}

			public String getCustomName() {
				return null;
			}

			public Location getLocation() {
				return null;
			}

			public boolean isDead() {
				return false;
			}
		};
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(arrow, alice));
		server.tick(2);
		assertEquals(Arrays.asList("on alice combat"), triggered);
		assertEquals("arrow", Placeholder.replacePlaceholders("{vanilla-combat_opponent_entitytype}", alice));
	}

	@Test
	public void onlyPvpIgnoresAMobsHitAndTheCombatPlaceholdersGiveTheOpponent() throws Exception {
		hook("vanilla-combat", "combat", 5000, "only-pvp: true");
		enable();
		recordTriggers();
		StandInPlayer alice = server.join("alice");
		StandInPlayer bob = server.join("bob");
		// With only-pvp a zombie's hit triggers nothing.
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(new StandInEntity(EntityType.ZOMBIE), alice));
		server.tick(2);
		assertTrue(triggered.toString(), triggered.isEmpty());
		bob.setHealth(5);
		// A hit between two players turns the team on for both, the victim first.
		server.getPluginManager().callEvent(new EntityDamageByEntityEvent(bob, alice));
		server.tick(2);
		assertEquals(Arrays.asList("on alice combat", "on bob combat"), triggered);
		// Health 5 of max 20 shows as ten heart characters, the first three coloured &c and the
		// other seven &7.
		assertEquals("bob player 5.0 20.0 &c\u2764\u2764\u2764&7\u2764\u2764\u2764\u2764\u2764\u2764\u2764 true",
				Placeholder.replacePlaceholders("{vanilla-combat_opponent_name} {vanilla-combat_opponent_entitytype}"
						+ " {vanilla-combat_opponent_health} {vanilla-combat_opponent_maxhealth}"
						+ " {vanilla-combat_opponent_healthbar} {vanilla-combat_opponent_isplayer}", alice));
		// The opponent is kept per player, so for bob it is alice.
		assertEquals("alice", Placeholder.replacePlaceholders("{vanilla-combat_opponent_name}", bob));
	}
}
