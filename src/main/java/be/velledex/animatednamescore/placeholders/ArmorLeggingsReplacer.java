package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

/**
 * Resolves the leggings slot straight from the player's inventory.
 */
class ArmorLeggingsReplacer extends OnlinePlaceholderReplacer {
	final ArmorPlaceholder placeholder;

	ArmorLeggingsReplacer(ArmorPlaceholder owner, Class type) {
		super(type);
		placeholder = owner;
	}

	public ItemStack getLeggings2(String placeholder, Player player) {
		return player.getInventory().getLeggings();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLeggings2(placeholder, player);
	}
}
