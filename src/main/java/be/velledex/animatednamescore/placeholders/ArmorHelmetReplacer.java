/*
 * Resolves the armor_helmet placeholder by returning the helmet ItemStack from the online player's
 * inventory, the result type ArmorPlaceholder registers for this key.
 */
package be.velledex.animatednamescore.placeholders;

import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

class ArmorHelmetReplacer extends OnlinePlaceholderReplacer {
	final ArmorPlaceholder owner;

	ArmorHelmetReplacer(ArmorPlaceholder owner, Class type) {
		super(type);
		this.owner = owner;
	}

	public ItemStack getHelmet(String placeholder, Player player) {
		return player.getInventory().getHelmet();
	}

	@Override
	public Object getResult(String placeholder, Player player) {
		return getHelmet(placeholder, player);
	}
}
