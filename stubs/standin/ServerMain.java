// The start: does the host's part. It enables the plug-in named in plugin.yml in the stand-in server, with a data
// folder, then reads console lines from standard input:
//   join <name> [permission ...]   a player joins with these permissions
//   quit <name>                    a player quits
//   tick <n>                       n ticks pass
//   cmd <name|console> <command>   a player or the console runs a command, for example: cmd console animatednames about
//   show                           prints the name tag and below-name line that each player sees of each player
//   stop                           disables the plug-in and stops
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;

public class ServerMain {
	private static final Map<String, Integer> printed = new HashMap<String, Integer>();

	public static void main(String[] args) throws Exception {
		File dataFolder = new File(args.length > 0 ? args[0] : "target/run/plugins/AnimatedNames");
		StandInServer server = StandInServer.start();
		server.loadPlugin(dataFolder);
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while ((line = in.readLine()) != null) {
			String[] parts = line.trim().split("\\s+");
			if (parts[0].isEmpty() || parts[0].startsWith("#"))
				continue;
			System.out.println("> " + line.trim());
			switch (parts[0]) {
			case "join":
				String[] permissions = new String[parts.length - 2];
				System.arraycopy(parts, 2, permissions, 0, permissions.length);
				server.join(parts[1], permissions);
				printed.remove(parts[1]);
				break;
			case "quit":
				if (server.getPlayer(parts[1]) != null)
					server.quit(server.getPlayer(parts[1]));
				break;
			case "tick":
				server.tick(Integer.parseInt(parts[1]));
				break;
			case "cmd":
				CommandSender sender = parts[1].equalsIgnoreCase("console") ? server.getConsoleSender()
						: server.getPlayer(parts[1]);
				if (sender == null || parts.length < 3 || !server.dispatchCommand(sender, line.trim().split("\\s+", 3)[2]))
					System.out.println("No such player or command");
				server.tick(1);
				break;
			case "show":
				show(server);
				break;
			case "stop":
				server.shutdown();
				return;
			default:
				System.out.println("Unknown console line: " + line);
			}
			printMessages(server);
		}
		server.shutdown();
	}

	private static void show(StandInServer server) {
		for (Player viewer : server.getOnlinePlayers()) {
			for (Player player : server.getOnlinePlayers()) {
				StandInScoreboard board = (StandInScoreboard) viewer.getScoreboard();
				org.bukkit.scoreboard.Team team = board.getEntryTeam(player.getName());
				String tag = team == null ? player.getName() : team.getPrefix() + player.getName() + team.getSuffix();
				Objective below = board.getObjective(DisplaySlot.BELOW_NAME);
				String line = below == null || viewer == player ? ""
						: "  below: " + below.getScore(player.getName()).getScore() + " " + below.getDisplayName();
				System.out.println(viewer.getName() + " sees " + tag + line);
			}
		}
	}

	private static void printMessages(StandInServer server) {
		for (Player player : server.getOnlinePlayers()) {
			List<String> messages = ((StandInPlayer) player).getMessages();
			int from = printed.getOrDefault(player.getName(), 0);
			for (int i = from; i < messages.size(); i++)
				System.out.println("[to " + player.getName() + "] " + messages.get(i));
			printed.put(player.getName(), messages.size());
		}
	}
}
