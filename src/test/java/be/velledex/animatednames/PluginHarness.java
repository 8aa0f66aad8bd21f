package be.velledex.animatednames;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

import be.velledex.animatednamescore.eventhooks.BaseEventHook;
import be.velledex.animatednamescore.eventhooks.TriggerEvent;
import org.bukkit.entity.Player;
import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Starts a stand-in server for each test; files put in the data folder before enable() are the
 * plug-in's own.
 */
public abstract class PluginHarness {
	/**
	 * A new folder for each test, removed afterwards, so no file carries over from one test to the
	 * next.
	 */
	@Rule
	public TemporaryFolder temp = new TemporaryFolder();
	protected StandInServer server;
	protected File dataFolder;
	protected AnimatedNames plugin;
	/** What the event hooks triggered: "on player team" and "off player team" */
	protected final List<String> triggered = new ArrayList<String>();

	@Before
	public void startServer() throws IOException {
		server = StandInServer.start();
		dataFolder = temp.newFolder("AnimatedNames");
	}

	@After
	public void stopServer() {
		server.shutdown();
	}

	/**
	 * The plug-in reads its files here, so anything the test needs must be written before this
	 * call. Tests also reach the instance through plugin.
	 */
	protected AnimatedNames enable() throws Exception {
		plugin = (AnimatedNames) server.loadPlugin(dataFolder);
		return plugin;
	}

	protected void write(String path, String... lines) throws IOException {
		File file = new File(dataFolder, path);
		// Makes nested paths like "eventhooks/x.yml" work. Lines are joined with "\n" and get no
		// trailing newline, which YamlConfigTest compares byte for byte.
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), String.join("\n", lines).getBytes(StandardCharsets.UTF_8));
	}

	protected String read(String path) throws IOException {
		return new String(Files.readAllBytes(new File(dataFolder, path).toPath()), StandardCharsets.UTF_8);
	}

	/** Enables an event hook with its team and on-screen time, before the plug-in is enabled. */
	protected void hook(String name, String team, long onscreenMillis, String... extra) throws IOException {
		// Always writes enabled: true and config version 1. Extra lines such as "only-pvp: true"
		// come after the four fixed keys.
		List<String> lines = new ArrayList<String>();
		lines.add("config: 1");
		lines.add("enabled: true");
		lines.add("team: " + team);
		lines.add("onscreen-time: " + onscreenMillis);
		for (String line : extra)
			lines.add(line);
		write("eventhooks/" + name + ".yml", lines.toArray(new String[0]));
	}

	/** Records what the event hooks trigger, after the plug-in is enabled. */
	protected void recordTriggers() {
		// Registered on BaseEventHook itself rather than on the plug-in instance, after enable()
		// as the method comment requires.
		BaseEventHook.registerTriggerEvent(new TriggerEvent() {
			@Override
			public void enableEvent(Player player, String message) {
				// Entries read "on <player> <message>", for example "on alice join". The tests
				// match whole strings, and the message they expect is the hook's team.
				triggered.add("on " + player.getName() + " " + message);
			}

			@Override
			public void disableEvent(Player player, String message) {
				triggered.add("off " + player.getName() + " " + message);
			}
		});
	}

	/** The name tag that a viewer sees of a player, as prefix|name|suffix, or the bare name. */
	protected String tag(StandInPlayer viewer, StandInPlayer player) {
		// Each viewer has its own scoreboard, so the same player can carry a different tag for
		// each viewer.
		org.bukkit.scoreboard.Team team = ((standin.StandInScoreboard) viewer.getScoreboard())
				.getEntryTeam(player.getName());
		return team == null ? player.getName() : team.getPrefix() + "|" + player.getName() + "|" + team.getSuffix();
	}

	protected String last(StandInPlayer player) {
		List<String> messages = player.getMessages();
		// Null when the player has had no message at all.
		return messages.isEmpty() ? null : messages.get(messages.size() - 1);
	}
}
