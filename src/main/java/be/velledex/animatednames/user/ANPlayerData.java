package be.velledex.animatednames.user;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.OfflinePlayer;

/**
 * A player's name data. It is not saved; it lasts while the player is online.
 */
public class ANPlayerData {
	private final OfflinePlayer player;
	/**
	 * Groups forced on the player; the last one is shown
	 */
	private List<String> override = new ArrayList<String>();
	/**
	 * True while the groups are rebuilt and the player's name is not built yet
	 */
	private boolean startup = false;
	private boolean toggled = false;

	public ANPlayerData(OfflinePlayer player) {
		this.player = player;
	}

	public OfflinePlayer getPlayer() {
		return player;
	}

	/**
	 * Returns the list held, so changes made to it change this player's data.
	 */
	public List<String> getOverride() {
		return override;
	}

	/**
	 * Stores the given list itself; an empty list means no group is forced.
	 */
	public void setOverride(List<String> override) {
		this.override = override;
	}

	public boolean isStartup() {
		return startup;
	}

	public void setStartup(boolean startup) {
		this.startup = startup;
	}

	public boolean isToggled() {
		return toggled;
	}

	public void setToggled(boolean toggled) {
		this.toggled = toggled;
	}
}
