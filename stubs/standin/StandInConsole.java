// Stand-in for the server console as a command sender: it holds every permission and prints what it is sent.
package standin;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.command.CommandSender;

public class StandInConsole implements CommandSender {
	private final List<String> messages = new CopyOnWriteArrayList<String>();

	@Override
	public String getName() {
		return "CONSOLE";
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[Console] " + message);
	}

	@Override
	public boolean hasPermission(String permission) {
		return true;
	}

	public List<String> getMessages() {
		return messages;
	}
}
