/*
 * Resolves the armor_leggings placeholder by returning the leggings ItemStack from the online
 * player's inventory, the result type ArmorPlaceholder registers for this key.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

class ArmorLeggingsReplacer extends OnlinePlaceholderReplacer {
	final ArmorPlaceholder owner;

	ArmorLeggingsReplacer(ArmorPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public ItemStack getLeggings(String placeholder, Player player) {
		return player.getInventory().getLeggings();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getLeggings(placeholder, player);
	}
}
