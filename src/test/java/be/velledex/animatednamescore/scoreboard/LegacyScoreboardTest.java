/*
 * Tests LegacyScoreboard, which shows name tags as the prefix and suffix of scoreboard teams on
 * each player's own scoreboard. Before each test a fresh StandInServer starts, LegacyScoreboard's
 * static teams are cleared and set up again, and alice and bob join, each with a new scoreboard.
 * The sees helper reads a name the way a given viewer's scoreboard renders it.
 */
package be.velledex.animatednamescore.scoreboard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.bukkit.scoreboard.Scoreboard;
import org.junit.Before;
import org.junit.Test;

import standin.StandInPlayer;
import standin.StandInScoreboard;
import standin.StandInServer;

/**
 * Name tags as scoreboard teams, each player on his own scoreboard
 */
public class LegacyScoreboardTest {
	private StandInServer server;
	private StandInPlayer alice;
	private StandInPlayer bob;

	@Before
	public void start() {
		server = StandInServer.start();
		new LegacyScoreboard(true);
		// clearAll before setup drops the teams that the static state kept from the previous test,
		// before any player joins.
		LegacyScoreboard.clearAll();
		LegacyScoreboard.setup();
		alice = join("alice");
		bob = join("bob");
	}

	private StandInPlayer join(String name) {
		StandInPlayer player = server.join(name);
		// Gives each player a private scoreboard rather than the main one, so a tag must be copied
		// onto every viewer's board to be seen.
		player.setScoreboard(server.getScoreboardManager().getNewScoreboard());
		return player;
	}

	/**
	 * Finds the team that holds the player's name on the viewer's board. With none, the bare name
	 * comes back; otherwise prefix + name + suffix, as in "[A] " + "alice" + " a".
	 */
	private static String sees(StandInPlayer viewer, StandInPlayer player) {
		org.bukkit.scoreboard.Team team = ((StandInScoreboard) viewer.getScoreboard()).getEntryTeam(player.getName());
		return team == null ? player.getName() : team.getPrefix() + player.getName() + team.getSuffix();
	}

	@Test
	public void playersWithTagsSeeEachOthersPrefixAndSuffix() {
		LegacyScoreboard.setTag(alice, new NameTag("[A] ", " a"));
		LegacyScoreboard.setTag(bob, new NameTag("[B] ", " b"));
		assertEquals("[A] alice a", sees(bob, alice));
		assertEquals("[B] bob b", sees(alice, bob));
		assertEquals("[A] alice a", sees(alice, alice));
		// Replaces both parts of the tag, and the empty suffix leaves "[C] alice".
		LegacyScoreboard.updateTag(alice, new NameTag("[C] ", ""));
		assertEquals("[C] alice", sees(bob, alice));
	}

	@Test
	public void hideTagAndRemovePlayerTakeATagAway() {
		LegacyScoreboard.setTag(alice, new NameTag("[A] ", ""));
		LegacyScoreboard.setTag(bob, new NameTag("[B] ", ""));
		LegacyScoreboard.hideTag(alice);
		// A second hide of an already hidden tag must not fail.
		LegacyScoreboard.hideTag(alice);
		assertEquals("alice", sees(bob, alice));
		LegacyScoreboard.removePlayer(bob);
		assertEquals("bob", sees(alice, bob));
		// A tag set after hiding shows again.
		LegacyScoreboard.setTag(alice, new NameTag("[A] ", ""));
		assertEquals("[A] alice", sees(bob, alice));
	}

	@Test
	public void aPlayerJoiningLateSeesTheExistingTags() {
		LegacyScoreboard.setTag(alice, new NameTag("[A] ", ""));
		StandInPlayer carol = join("carol");
		// carol's new scoreboard has no teams yet, so she sees the bare name until refreshPlayer
		// copies the existing tags onto it.
		assertEquals("alice", sees(carol, alice));
		LegacyScoreboard.refreshPlayer(carol);
		assertEquals("[A] alice", sees(carol, alice));
	}

	@Test
	public void clearAllLeavesNoTeamBehind() {
		LegacyScoreboard.setTag(alice, new NameTag("[A] ", ""));
		LegacyScoreboard.setTag(bob, new NameTag("[B] ", ""));
		// Afterwards neither the players' boards nor the main scoreboard may keep a team.
		LegacyScoreboard.clearAll();
		for (StandInPlayer player : new StandInPlayer[] { alice, bob })
			assertTrue(player.getScoreboard().getTeams().isEmpty());
		Scoreboard main = server.getScoreboardManager().getMainScoreboard();
		assertTrue(main.getTeams().isEmpty());
	}
}
