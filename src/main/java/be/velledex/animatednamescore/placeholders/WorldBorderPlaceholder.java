/*
 * Sets up the "worldborder" placeholder group, conditioned on the WorldBorder plugin, and wires
 * ten offline placeholders to replacers that read WorldBorder's fill and trim tasks. The
 * constructor does all the work in order: it stores itself as the static instance, adds the plugin
 * condition and descriptive metadata, adds each placeholder with its replacer and result type, and
 * registers the group last. initialize has nothing to prepare, because each replacer reads
 * WorldBorder's static Config fields at the moment it is asked for a value.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.plugin.Plugin;

public class WorldBorderPlaceholder extends Placeholder {

	/**
	 * Holds the most recently constructed WorldBorderPlaceholder; each new construction overwrites
	 * it through setInstance.
	 */
	private static WorldBorderPlaceholder instance = null;

	public WorldBorderPlaceholder(Plugin plugin) {
		super(plugin, "worldborder");
		WorldBorderPlaceholder.setInstance(this);
		addCondition(Placeholder.ConditionType.PLUGIN, "WorldBorder");
		setDescription("WorldBorder");
		setPluginURL("http://dev.bukkit.org/bukkit-plugins/worldborder/");
		// Offline world info
		addOfflinePlaceholder("worldborder_filltask_world",
				"WorldBorder filltask (if active) world", false, new WorldBorderFillWorldReplacer(this, String.class));
		// The class handed to each replacer matches the type its getter returns: Boolean for the
		// paused flags, Integer for the numeric values and String for the world.
		addOfflinePlaceholder("worldborder_filltask_ispaused",
				"WorldBorder filltask (if active) is paused", false,
				new WorldBorderFillPausedReplacer(this, Boolean.class));
		addOfflinePlaceholder("worldborder_filltask_chunksperrun",
				"WorldBorder filltask (if active) chunks per run", false,
				new WorldBorderFillChunksPerRunReplacer(this, Integer.class));
		addOfflinePlaceholder("worldborder_filltask_filldistance",
				"WorldBorder filltask (if active) fill distance", false,
				new WorldBorderFillDistanceReplacer(this, Integer.class));
		addOfflinePlaceholder("worldborder_filltask_length",
				"WorldBorder filltask (if active) length", false,
				new WorldBorderFillLengthReplacer(this, Integer.class));
		addOfflinePlaceholder("worldborder_filltask_tickfrequency",
				"WorldBorder filltask (if active) tick frequency", false,
				new WorldBorderFillTickFrequencyReplacer(this, Integer.class));
		addOfflinePlaceholder(
				"worldborder_filltask_total",
				"WorldBorder filltask (if active) total",
				false,
				new WorldBorderFillTotalReplacer(this,
						Integer.class));
		addOfflinePlaceholder("worldborder_filltask_x",
				"WorldBorder filltask (if active) x", false,
				new WorldBorderFillXReplacer(this, Integer.class));
		addOfflinePlaceholder("worldborder_filltask_z",
				"WorldBorder filltask (if active) z", false,
				new WorldBorderFillZReplacer(this, Integer.class));
		addOfflinePlaceholder("worldborder_trimtask_ispaused",
				"WorldBorder trimtask (if active) is paused", false,
				new WorldBorderTrimPausedReplacer(this, Boolean.class));
		// Registration comes after every addOfflinePlaceholder call, so the group is registered
		// with its full set of placeholders already added.
		registerPlaceHolder(this);
	}

	@Override
	public void initialize() {
	}

	public static void setInstance(WorldBorderPlaceholder instance) {
		WorldBorderPlaceholder.instance = instance;
	}

}
