package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Resolves the chestplate slot straight from the player's inventory.
 */
class ArmorChestplateReplacer extends OnlinePlaceholderReplacer {
	final ArmorPlaceholder placeholder;

	ArmorChestplateReplacer(ArmorPlaceholder owner, Class type) {
		super(type);
		placeholder = owner;
	}

	public ItemStack getChestplate2(String placeholder, Player player) {
		return player.getInventory().getChestplate();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getChestplate2(placeholder, player);
	}
}
