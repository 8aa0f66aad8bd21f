/*
 * Resolves the armor_chestplate placeholder by returning the chestplate ItemStack from the online
 * player's inventory, matching the ItemStack result type ArmorPlaceholder registers for it.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

class ArmorChestplateReplacer extends OnlinePlaceholderReplacer {
	final ArmorPlaceholder owner;

	ArmorChestplateReplacer(ArmorPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public ItemStack getChestplate(String placeholder, Player player) {
		return player.getInventory().getChestplate();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getChestplate(placeholder, player);
	}
}
