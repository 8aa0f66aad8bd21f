package be.velledex.animatednamescore.placeholders;

import org.bukkit.plugin.Plugin;

/**
 * The group that event hooks add their placeholders to
 */
public class PlaceholderManager extends Placeholder {
	private static PlaceholderManager instance = null;

	public PlaceholderManager(Plugin plugin) {
		super(plugin, "eventhooks");
		setDescription("Event hook placeholders");
		// Set before registering, so getInstance already returns this group while
		// registerPlaceHolder runs.
		instance = this;
		registerPlaceHolder(this);
	}

	/**
	 * Null until the first manager is built; a later one replaces it.
	 */
	public static PlaceholderManager getInstance() {
		return instance;
	}

	@Override
	public void initialize() {
		// The hooks add their placeholders when they load
	}
}
