/*
 * Tests the /animatednames command and its sub-commands, sent by a player and by the console.
 * Before each test a local PasteServer on a free port is set as the HTTP proxy, so uploads land
 * there and can be read back; the properties are cleared after. The player holds only the admin
 * and vip group permissions, and each test grants any other node it needs. run and console clear
 * the sender's messages, dispatch, tick once and return the sender's messages.
 */
package be.velledex.animatednames;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import standin.PasteServer;
import standin.StandInPlayer;

/**
 * /animatednames and its sub-commands, run by players and the console
 */
public class CommandsTest extends PluginHarness {
	/**
	 * Expected first reply when a sender lacks the node of a sub-command.
	 */
	private static final String NO_PERMISSION = "\u00A7f[\u00A79AnimatedNames\u00A7f] \u00A7cYou do not have permissions!";
	private PasteServer paste;
	private StandInPlayer alice;

	@Before
	public void enableWithPasteServer() throws Exception {
		// Port 0 lets the server pick any free port, which is then read back for the proxy
		// setting.
		paste = new PasteServer(0);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(paste.getPort()));
		write("config.yml", "config: 4", "lang: en", "groups:", "  admin:", "    name-prefix:",
				"      text: [\"&cA \"]", "  vip:", "    name-prefix:", "      text: [\"&6V \"]");
		enable();
		alice = server.join("alice", "animatednames.group.admin", "animatednames.group.vip");
	}

	@After
	public void stopPasteServer() {
		System.clearProperty("http.proxyHost");
		System.clearProperty("http.proxyPort");
		paste.stop();
	}

	private List<String> run(StandInPlayer player, String command) {
		player.getMessages().clear();
		server.dispatchCommand(player, "animatednames " + command);
		// One tick lets replies sent on a later tick reach the message list.
		server.tick(1);
		return player.getMessages();
	}

	private List<String> console(String command) {
		server.getConsoleSender().getMessages().clear();
		server.dispatchCommand(server.getConsoleSender(), "animatednames " + command);
		server.tick(1);
		return server.getConsoleSender().getMessages();
	}

	@Test
	public void aBareCommandShowsHelpWithTheSubCommands() {
		List<String> help = run(alice, "");
		assertTrue(help.contains("\u00A78/animatednames about \u00A77- About the plugin"));
		assertTrue(help.contains("\u00A78/animatednames debug \u00A77- Create a debug dump"));
		// The bare command gives twelve lines of help in all.
		assertEquals(12, help.size());
	}

	@Test
	public void everySubCommandStopsASenderWithoutItsPermission() {
		for (String command : new String[] { "changelog", "reload", "reset", "permissions", "configupload",
				"logupload", "placeholders", "groups", "parse x", "debug" })
			assertEquals(command, NO_PERMISSION, run(alice, command).get(0));
		// No command may upload anything when its permission is missing.
		assertTrue(paste.getPastes().isEmpty());
	}

	@Test
	public void aPlayerOnlyCommandStopsTheConsole() {
		assertEquals("\u00A7f[\u00A79AnimatedNames\u00A7f] \u00A7cThis command can only be used ingame",
				console("parse &ahi").get(0));
	}

	@Test
	public void wrongArgumentsAreRefused() {
		alice.setPermission("animatednames.debug", true);
		List<String> reply = run(alice, "debug now");
		// An extra argument turns debug into a usage error, shown as the last line of the reply.
		assertEquals("\u00A7cUsage: \u00A74\u00A7o/animatednames debug", reply.get(reply.size() - 1));
		assertEquals("\u00A7f[\u00A79AnimatedNames\u00A7f] \u00A7cInvalid arguments!", console("nosuchcommand").get(0));
		assertTrue(paste.getPastes().isEmpty());
	}

	@Test
	public void aboutAndChangelogDescribeThePlugin() {
		assertTrue(console("about").contains("\u00A78Plugin Version: \u00A774.0.0"));
		List<String> changelog = console("changelog");
		assertEquals("\u00A78Plugin version: \u00A774.0.0", changelog.get(1));
		assertTrue(changelog.contains("\u00A77Event hooks that show a group for a while"));
	}

	@Test
	public void resetRestoresTheDefaultConfigurationAndHardReloadEnablesAgain() throws Exception {
		// The first reset writes the default configuration, which has a remote-sync key.
		console("reset");
		assertTrue(read("config.yml").contains("remote-sync:"));
		assertEquals("\u00A7f[\u00A79AnimatedNames\u00A7f] \u00A7cConfiguration has been reset!", console("reset").get(0));
		int listeners = server.getPluginManager().getListeners().size();
		assertEquals("\u00A7f[\u00A79AnimatedNames\u00A7f] \u00A7aConfiguration reloaded!", console("reload -f").get(0));
		assertTrue(plugin.isEnabled());
		// A hard reload disables and enables the plugin; an equal listener count means the
		// listeners were not added twice.
		assertEquals(listeners, server.getPluginManager().getListeners().size());
	}

	@Test
	public void permissionsShowsEachNodeWithItsDescriptionOnHover() {
		alice.setPermission("animatednames.permissions", true);
		List<String> reply = run(alice, "permissions");
		// Each node is a JSON chat component: red with a cross when the sender lacks it, green
		// with a tick when he holds it, and its description and default on hover.
		assertTrue(reply.contains("{\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"Create a debug dump  \u00A7aDefault: \u00A7fOP\"},\"color\":\"red\",\"text\":\"\u2716 animatednames.debug\"}"));
		assertTrue(reply.contains("{\"hoverEvent\":{\"action\":\"show_text\",\"value\":\"List the permissions, and the groups a player holds  \u00A7aDefault: \u00A7fOP\"},\"color\":\"green\",\"text\":\"\u2714 animatednames.permissions\"}"));
	}

	@Test
	public void groupsListsThePlayersGroupsTheFirstInBold() {
		alice.setPermission("animatednames.permissions", true);
		StandInPlayer bob = server.join("bob", "animatednames.group.vip");
		List<String> reply = run(alice, "groups bob");
		assertEquals("\u00A7f[\u00A79AnimatedNames\u00A7f] \u00A77 bob has permission to the following groups:", reply.get(0));
		// The second player holds only vip, so admin shows red and struck through, and vip, his
		// first held group, green and bold.
		assertEquals("\u00A7c\u00A7madmin", reply.get(1));
		assertEquals("\u00A7a\u00A7lvip", reply.get(2));
		reply = run(alice, "groups");
		assertEquals("\u00A7a\u00A7ladmin", reply.get(1));
		// The player's own list marks vip as ignored, since only the first held group is used, and
		// ends with a warning about holding more than one group.
		assertEquals("\u00A7avip \u00A78\u00A7oIgnored", reply.get(2));
		assertTrue(last(alice).contains("more then 1 group"));
		// Only the sender gets the reply; the player looked up gets no message.
		assertTrue(bob.getMessages().isEmpty());
	}

	@Test
	public void placeholdersAndParseShowThePlaceholders() {
		alice.setPermission("animatednames.placeholders", true);
		alice.setPermission("animatednames.parse", true);
		List<String> list = run(alice, "placeholders");
		assertTrue(list.contains("\u00A7a\u00A7larmor \u00A77Player armor placeholders"));
		assertTrue(list.contains("  \u00A7f{armor_boots} \u00A78Armor boots"));
		// Without Vault the economy group is listed in red as disabled.
		assertTrue(list.contains("\u00A7c\u00A7leconomy \u00A77Vault Economy \u00A7c(disabled) http://dev.bukkit.org/bukkit-plugins/vault/"));
		alice.setArmor(3, new org.bukkit.inventory.ItemStack("IRON_BOOTS", 1));
		// parse replaces the armor placeholder with the boots set just before, and leaves {money}
		// untouched because its group is disabled.
		assertEquals("\u00A7aBoots: ItemStack{IRON_BOOTS x 1} {money}", run(alice, "parse &aBoots: {armor_boots} {money}").get(0));
	}

	@Test
	public void uploadsReachThePasteServiceAndTheLinkIsSent() throws Exception {
		alice.setPermission("animatednames.configupload", true);
		alice.setPermission("animatednames.logupload", true);
		alice.setPermission("animatednames.debug", true);
		run(alice, "configupload");
		// Each upload is recorded with its content and poster fields, in the order the commands
		// ran.
		assertEquals(read("config.yml"), paste.getPastes().get(0).get("content"));
		assertEquals("AnimatedNames_CONFIG", paste.getPastes().get(0).get("poster"));
		assertEquals("\u00A7f[\u00A79AnimatedNames\u00A7f] \u00A77Config file uploaded to pastebin: \u00A7ahttp://paste.ubuntu.com/p/1", last(alice));
		run(alice, "logupload");
		assertTrue(paste.getPastes().get(1).get("content").contains("Adding teamname group 'admin'"));
		run(alice, "debug");
		String dump = paste.getPastes().get(2).get("content");
		assertTrue(dump.contains("Plugin: AnimatedNames"));
		// The debug dump names the player's main group and the group he holds but doesn't use.
		assertTrue(dump.contains("alice\n\tMAIN GROUP: admin\n\tUNUSED GROUP: vip"));
		assertTrue(dump.contains("\teffects_count\n\t\tResult: 0\n"));
		assertTrue(alice.getMessages().contains("\u00A7f[\u00A79AnimatedNames\u00A7f] \u00A77Debug file: \u00A7ahttp://paste.ubuntu.com/p/3"));
	}

	@Test
	public void theLicenceCheckStaysInForceAndLogsItsError() {
		assertFalse(ConsoleLogger.getInstance().getLog().endsWith("Please make sure you are connected to the internet!\n"));
		server.tick(6000);
		// The connection message appears in the log only after the server has run 6000 ticks.
		assertTrue(ConsoleLogger.getInstance().getLog().endsWith("Please make sure you are connected to the internet!\n"));
	}
}
