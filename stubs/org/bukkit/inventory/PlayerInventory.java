// Stand-in for the Bukkit API's PlayerInventory: the armour slots.
package org.bukkit.inventory;

public interface PlayerInventory {
	ItemStack getHelmet();

	ItemStack getChestplate();

	ItemStack getLeggings();

	ItemStack getBoots();
}
