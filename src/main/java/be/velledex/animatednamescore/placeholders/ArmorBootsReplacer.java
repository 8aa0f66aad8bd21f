/*
 * Resolves the armor_boots placeholder by returning the boots ItemStack from the online player's
 * inventory, the result type ArmorPlaceholder registers for this key.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

class ArmorBootsReplacer extends OnlinePlaceholderReplacer {
	final ArmorPlaceholder owner;

	ArmorBootsReplacer(ArmorPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public ItemStack getBoots(String placeholder, Player player) {
		return player.getInventory().getBoots();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getBoots(placeholder, player);
	}
}
