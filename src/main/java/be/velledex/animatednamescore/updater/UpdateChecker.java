package be.velledex.animatednamescore.updater;

import be.velledex.animatednamescore.logging.ConsoleLogger;
import be.velledex.animatednamescore.utils.HttpUtils;

import org.bukkit.Bukkit;
import org.bukkit.plugin.Plugin;

/**
 * Asks the marketplace for the latest version of a resource
 */
public class UpdateChecker {
	private static final String UPDATE_URL = "https://api.spigotmc.org/legacy/update.php?resource=";
	private final Plugin plugin;
	private final int resourceId;

	public UpdateChecker(Plugin plugin, int resourceId) {
		this.plugin = plugin;
		this.resourceId = resourceId;
	}

	/**
	 * Check for an update
	 * 
	 * @param version
	 *            Running version
	 * @return A newer version is out; a request that fails counts as no update
	 */
	public boolean checkUpdate(String version) {
		try {
			// trim drops the whitespace and line break around the version in the reply body.
			String latest = HttpUtils.getContent(UPDATE_URL + resourceId).trim();
			return isNewer(latest, version);
		} catch (Exception ex) {
			ConsoleLogger.warning("Unable to check for updates of " + plugin.getName() + "!");
			return false;
		}
	}

	/**
	 * Compare versions such as "4.0.1" and "4.0.0" part by part
	 * 
	 * @param latest
	 *            Latest version
	 * @param current
	 *            Running version
	 * @return latest is newer
	 */
	static boolean isNewer(String latest, String current) {
		String[] a = latest.split("\\.");
		String[] b = current.split("\\.");
		// A missing part counts as 0, so "4.1" and "4.1.0" are equal and neither is newer.
		for (int i = 0; i < Math.max(a.length, b.length); i++) {
			int x = i < a.length ? parse(a[i]) : 0;
			int y = i < b.length ? parse(b[i]) : 0;
			if (x != y)
				return x > y;
		}
		// Equal versions are not newer.
		return false;
	}

	private static int parse(String part) {
		// Keeps only the leading digits: "0-SNAPSHOT" reads as 0, "12b" as 12, and "b1" as 0.
		String digits = part.replaceAll("[^0-9].*$", "");
		return digits.isEmpty() ? 0 : Integer.parseInt(digits);
	}

	/**
	 * Log the plugin version and the server version it runs on
	 * 
	 * @param plugin
	 *            Plugin
	 */
	public static void checkVersion(Plugin plugin) {
		ConsoleLogger.info(plugin.getName() + " v" + plugin.getDescription().getVersion() + " running on "
				+ Bukkit.getVersion());
	}

	/**
	 * Get the licence token. There is no licence server to give one, so there never is a token.
	 * 
	 * @return null
	 */
	public static String getSpecialToken() {
		return null;
	}
}
