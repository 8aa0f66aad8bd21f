/*
 * Groups the four armor slot placeholders under the armor name and registers the group; each key
 * gets its own replacer that reads one inventory slot and reports an ItemStack.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.Plugin;

/**
 * Armor placeholder
 */
public class ArmorPlaceholder extends Placeholder {

	public ArmorPlaceholder(Plugin plugin) {
		super(plugin, "armor");
		setDescription("Player armor placeholders");
		addPlaceholder("armor_boots", "Armor boots", new ArmorBootsReplacer(
				this, ItemStack.class));
		addPlaceholder("armor_leggings", "Armor leggings",
				new ArmorLeggingsReplacer(this, ItemStack.class));
		addPlaceholder("armor_chestplate", "Armor chestplate",
				new ArmorChestplateReplacer(this, ItemStack.class));
		addPlaceholder("armor_helmet", "Armor helmet", new ArmorHelmetReplacer(
				this, ItemStack.class));
		registerPlaceHolder(this);
	}

	/**
	 * Left empty because the replacers read the player inventory directly and need no hooked
	 * plugin.
	 */
	@Override
	public void initialize() {

	}

}
