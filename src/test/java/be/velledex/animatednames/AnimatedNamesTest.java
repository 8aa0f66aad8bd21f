/*
 * Tests animated name tags, the line below names, team overrides, custom placeholders, join hooks,
 * reload and shutdown. Each test writes config.yml, enables the plugin, joins players with group
 * permissions and advances server ticks before reading tags. The tag helper returns what the first
 * player sees for the second, as prefix|name|suffix, or the bare name when the second player has
 * no team.
 */
package be.velledex.animatednames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Scoreboard;
import org.junit.Test;

import be.velledex.animatednames.api.AnimatedNamesAPI;
import be.velledex.animatednames.api.PlaceholderAPI;
import standin.StandInPlayer;

/**
 * The plug-in's jobs, as the stand-in server enables it
 */
public class AnimatedNamesTest extends PluginHarness {

	private void groups(String... lines) throws Exception {
		// Three header lines come before the group lines: the config version, the language and the
		// groups key.
		String[] config = new String[lines.length + 3];
		config[0] = "config: 4";
		config[1] = "lang: en";
		config[2] = "groups:";
		System.arraycopy(lines, 0, config, 3, lines.length);
		write("config.yml", config);
	}

	/**
	 * Builds one group as YAML: a prefix list shown as given, so each frame must bring its own
	 * quotes, and a single quoted suffix, both with interval 20.
	 */
	private static String[] group(String name, String prefixes, String suffix) {
		return new String[] { "  " + name + ":", "    name-prefix:", "      text: [" + prefixes + "]",
				"      interval: 20", "    name-suffix:", "      text: [\"" + suffix + "\"]", "      interval: 20" };
	}

	/**
	 * Joins several groups into one list of lines, kept in order, for configs with more than one
	 * group.
	 */
	private static String[] concat(String[]... parts) {
		java.util.List<String> all = new java.util.ArrayList<String>();
		for (String[] part : parts)
			all.addAll(java.util.Arrays.asList(part));
		return all.toArray(new String[0]);
	}

	@Test
	public void groupFramesReachTheTagInTurnAndAGrouplessTagIsHidden() throws Exception {
		groups(group("admin", "\"&c[A] \", \"&4[A] \"", " &7x"));
		enable();
		StandInPlayer alice = server.join("alice", "animatednames.group.admin");
		StandInPlayer bob = server.join("bob");
		// After two ticks the first prefix frame shows; each ten ticks after that move to the next
		// frame, wrapping back to the first.
		server.tick(2);
		assertEquals("\u00A7c[A] |alice| \u00A77x", tag(bob, alice));
		server.tick(10);
		assertEquals("\u00A74[A] |alice| \u00A77x", tag(bob, alice));
		server.tick(10);
		assertEquals("\u00A7c[A] |alice| \u00A77x", tag(bob, alice));
		// The second player holds no group permission, so his tag is just his name.
		assertEquals("bob", tag(alice, bob));
	}

	@Test
	public void theLineBelowNamesShowsItsTextAndScoreButNotInDisabledWorlds() throws Exception {
		// The below-name text "7.&ckills" splits at the dot: 7 becomes the score and "&ckills" the
		// coloured title.
		write("config.yml", "config: 4", "groups: {}", "disabled-worlds: [nether]", "name-below:", "  enabled: true",
				"  text: [\"7.&ckills\"]", "  interval: 20");
		enable();
		StandInPlayer alice = server.join("alice");
		StandInPlayer bob = server.join("bob");
		StandInPlayer carol = server.join("carol");
		// The third player is in a disabled world and has his own scoreboard, so no below-name
		// objective may appear on it.
		carol.setWorld(server.addWorld("nether"));
		carol.setScoreboard(server.getScoreboardManager().getNewScoreboard());
		server.tick(25);
		Objective below = bob.getScoreboard().getObjective(DisplaySlot.BELOW_NAME);
		assertEquals("\u00A7ckills", below.getDisplayName());
		assertEquals(7, below.getScore("alice").getScore());
		assertNull(carol.getScoreboard().getObjective(DisplaySlot.BELOW_NAME));
	}

	@Test
	public void theLineBelowNamesShowsEachFrameOnceInTurn() throws Exception {
		write("config.yml", "config: 4", "groups: {}", "name-below:", "  enabled: true",
				"  text: [\"1.A\", \"2.B\", \"3.C\"]", "  interval: 1");
		enable();
		server.join("alice");
		StandInPlayer bob = server.join("bob");
		StringBuilder shown = new StringBuilder();
		// With interval 1, each tick moves to the next frame, so six ticks show B, C, A twice.
		for (int i = 0; i < 6; i++) {
			server.tick(1);
			shown.append(bob.getScoreboard().getObjective(DisplaySlot.BELOW_NAME).getDisplayName());
		}
		assertEquals("BCABCA", shown.toString());
	}

	@Test
	public void showTeamRemoveTeamOverrideAndToggleSwitchThePlayersTag() throws Exception {
		groups(concat(group("admin", "\"&cA \"", ""), group("vip", "\"&6V \"", "")));
		enable();
		StandInPlayer bob = server.join("bob");
		StandInPlayer alice = server.join("alice", "animatednames.group.admin");
		server.tick(10);
		assertEquals("\u00A7cA |alice|", tag(bob, alice));
		// A shown team overrides the group from permissions until it is removed; toggle hides the
		// tag, and a second toggle brings it back.
		AnimatedNamesAPI.showTeam(alice, "vip");
		server.tick(21);
		assertEquals("\u00A76V |alice|", tag(bob, alice));
		AnimatedNamesAPI.removeTeamOverride(alice, "vip");
		server.tick(21);
		assertEquals("\u00A7cA |alice|", tag(bob, alice));
		AnimatedNamesAPI.toggle(alice);
		server.tick(21);
		assertEquals("alice", tag(bob, alice));
		AnimatedNamesAPI.toggle(alice);
		server.tick(21);
		assertEquals("\u00A7cA |alice|", tag(bob, alice));
	}

	@Test
	public void aCustomPlaceholderResolvesInAFrameAndSurvivesAReload() throws Exception {
		groups(group("admin", "\"{antest}\"", ""));
		enable();
		// The placeholder gives the name length: "alice" has 5 letters and "bob" has 3, which
		// shows it still works after the reload.
		PlaceholderAPI.registerPlaceholder("antest", event -> "&e" + event.getPlayer().getName().length());
		StandInPlayer alice = server.join("alice", "animatednames.group.admin");
		server.tick(2);
		assertEquals("\u00A7e5|alice|", tag(alice, alice));
		server.dispatchCommand(server.getConsoleSender(), "animatednames reload");
		StandInPlayer bob = server.join("bob", "animatednames.group.admin");
		server.tick(2);
		assertEquals("\u00A7e3|bob|", tag(alice, bob));
		// An offline placeholder also resolves with a null player, where it gives "online:false".
		PlaceholderAPI.registerOfflinePlaceholder("anserver", false, event -> "online:" + (event.getPlayer() != null));
		assertEquals("online:false online:true", be.velledex.animatednamescore.placeholders.Placeholder
				.replacePlaceholders("{anserver}", null) + " " + be.velledex.animatednamescore.placeholders.Placeholder
				.replacePlaceholders("{anserver}", bob));
	}

	@Test
	public void theJoinHookShowsItsTeamAndTakesItBack() throws Exception {
		groups(group("vip", "\"&6V \"", ""));
		// The join hook shows the vip team for 250; waiting 350 ms and two more ticks must take
		// the team away again.
		hook("vanilla-join", "vip", 250);
		enable();
		StandInPlayer bob = server.join("bob");
		server.tick(10);
		assertEquals("\u00A76V |bob|", tag(bob, bob));
		Thread.sleep(350);
		server.tick(2);
		assertEquals("bob", tag(bob, bob));
	}

	@Test
	public void reloadPicksUpAChangedGroup() throws Exception {
		groups(group("admin", "\"&cA \"", ""));
		enable();
		StandInPlayer alice = server.join("alice", "animatednames.group.admin");
		server.tick(2);
		assertEquals("\u00A7cA |alice|", tag(alice, alice));
		// After reload the new first frame shows within one tick, and the second after nine more.
		groups(group("admin", "\"&bB \", \"&bC \"", ""));
		server.dispatchCommand(server.getConsoleSender(), "animatednames reload");
		server.tick(1);
		assertEquals("\u00A7bB |alice|", tag(alice, alice));
		server.tick(9);
		assertEquals("\u00A7bC |alice|", tag(alice, alice));
	}

	@Test
	public void disableLeavesNoTeamBehind() throws Exception {
		groups(group("admin", "\"&cA \"", ""));
		enable();
		server.join("alice", "animatednames.group.admin");
		server.tick(10);
		Scoreboard main = server.getScoreboardManager().getMainScoreboard();
		assertTrue(!main.getTeams().isEmpty());
		// Shutdown must unregister every team that the plugin added to the main scoreboard.
		server.shutdown();
		assertTrue(main.getTeams().isEmpty());
	}
}
