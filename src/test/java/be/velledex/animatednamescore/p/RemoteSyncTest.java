/*
 * Starts a second Java process on the test's class path, with its own folder, as a server sharing
 * its config on a free port. It then enables this plug-in as a follower of that host, port and
 * password. With the right password the follower takes the sharer's groups. With a wrong one it
 * keeps its own groups, and a direct request gets a JSON error.
 */
package be.velledex.animatednamescore.p;

import static org.junit.Assert.assertEquals;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import be.velledex.animatednames.AnimatedNamesCore;
import be.velledex.animatednames.PluginHarness;

/**
 * A follower fetches the configuration of a sharing server that runs in its own process on this
 * machine
 */
public class RemoteSyncTest extends PluginHarness {
	private Process sharer;
	private File sharerConfig;
	private int port;

	@Before
	public void startSharingServer() throws Exception {
		// Binding port 0 and closing gives a free port for the sharer to bind.
		try (ServerSocket free = new ServerSocket(0)) {
			port = free.getLocalPort();
		}
		File sharerFolder = temp.newFolder("sharer");
		sharerConfig = new File(sharerFolder, "config.yml");
		writeConfig(sharerConfig, "share", "secret", "shared");
		sharer = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp", System.getProperty("java.class.path"), "standin.ServerMain",
				sharerFolder.getPath()).redirectErrorStream(true).redirectOutput(new File(sharerFolder, "out.log"))
						.start();
		// Enabled once it has logged the server version it runs on
		File log = new File(sharerFolder, "out.log");
		// Waits at most 30 s, checking the log every 100 ms for " running on ".
		long deadline = System.currentTimeMillis() + 30000;
		while (!log.exists() || !new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains(" running on ")) {
			if (System.currentTimeMillis() > deadline)
				throw new IllegalStateException("The sharing server did not start");
			Thread.sleep(100);
		}
	}

	@After
	public void stopSharingServer() {
		sharer.destroy();
	}

	private void writeConfig(File file, String mode, String password, String group) throws Exception {
		// A version 4 config with one group whose name prefix is "&c<group> ", plus the
		// remote-sync settings.
		Files.write(file.toPath(), ("config: 4\nlang: en\ngroups:\n  " + group + ":\n    name-prefix:\n      text: ['&c"
				+ group + " ']\nremote-sync:\n  mode: " + mode + "\n  host: 127.0.0.1\n  port: " + port
				+ "\n  password: " + password + "\n").getBytes(StandardCharsets.UTF_8));
	}

	private String groups() {
		StringBuilder names = new StringBuilder();
		for (AnimatedNamesCore group : plugin.getTeamGroups())
			names.append(group.getGroupName());
		return names.toString();
	}

	@Test
	public void aFollowerLoadsTheChangedGroupsOfTheSharingServer() throws Exception {
		// Rewritten after the sharer started with "shared". The follower's getting "changed" shows
		// the shared config is read as it is at request time.
		writeConfig(sharerConfig, "share", "secret", "changed");
		writeConfig(new File(dataFolder, "config.yml"), "follow", "secret", "own");
		enable();
		assertEquals("changed", groups());
		// The follower's own remote-sync mode stays "follow"; it does not take the sharer's
		// "share".
		assertEquals("follow", be.velledex.animatednamescore.config.ConfigManager.getConfig().getString("remote-sync.mode"));
	}

	@Test
	public void aFollowerWithTheWrongPasswordKeepsItsOwnGroups() throws Exception {
		writeConfig(new File(dataFolder, "config.yml"), "follow", "wrong", "own");
		enable();
		assertEquals("own", groups());
		// Asked directly with the wrong password, the sharer answers with error id 3 and "Password
		// does not match!".
		assertEquals("{\"plugin\":[{\"name\":\"AnimatedNames\"},{\"version\":\"4.0.0\"}],\"error\":[{\"id\":3},"
				+ "{\"message\":\"Password does not match!\"}]}", new ApiClient("127.0.0.1", port, "wrong")
						.sendRequest("getconfig", new java.util.HashMap<String, String>()).toString());
	}
}
