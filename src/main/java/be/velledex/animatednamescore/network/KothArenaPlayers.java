package be.velledex.animatednamescore.network;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

/**
 * Online players and server version, whatever the server version
 */
public class KothArenaPlayers {
	/**
	 * Get every online player
	 * 
	 * @return A copy of the online players
	 */
	public static List<Player> getOnlinePlayers() {
		// A new list, so callers can change it without touching the server's collection.
		return new ArrayList<Player>(Bukkit.getServer().getOnlinePlayers());
	}

	/**
	 * Players are keyed by UUID on servers whose players have one
	 * 
	 * @return UUID support
	 */
	public static boolean hasUUIDSupport() {
		try {
			// Only checks that the Player interface declares the method.
			Player.class.getMethod("getUniqueId");
			return true;
		} catch (NoSuchMethodException ex) {
			return false;
		}
	}

	/**
	 * Get the server implementation's package version, for example "v1_8_R3"
	 * 
	 * @return Version
	 */
	public static String getVersion() {
		String name = Bukkit.getServer().getClass().getPackage().getName();
		// Keeps the last package segment: "org.bukkit.craftbukkit.v1_8_R3" gives "v1_8_R3".
		return name.substring(name.lastIndexOf('.') + 1);
	}
}
