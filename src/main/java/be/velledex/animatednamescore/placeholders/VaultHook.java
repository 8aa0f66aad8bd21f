/*
 * Looks up the economy, permission and chat services through one generic helper, which returns
 * null when the Vault plugin isn't loaded or no provider is registered, so every caller must check
 * for null.
 */
package be.velledex.animatednamescore.placeholders;

import net.milkbowl.vault.chat.Chat;
import net.milkbowl.vault.economy.Economy;
import net.milkbowl.vault.permission.Permission;

import org.bukkit.Bukkit;
import org.bukkit.plugin.RegisteredServiceProvider;

/**
 * Finds the economy, permission and chat services that Vault registers
 */
public class VaultHook {
	public static Economy getEconomy() {
		return getService(Economy.class);
	}

	public static Permission getPermission() {
		return getService(Permission.class);
	}

	public static Chat getChat() {
		return getService(Chat.class);
	}

	private static <T> T getService(Class<T> service) {
		// Without Vault the lookup returns null before the services manager is asked.
		if (Bukkit.getPluginManager().getPlugin("Vault") == null)
			return null;
		RegisteredServiceProvider<T> provider = Bukkit.getServer().getServicesManager().getRegistration(service);
		return provider == null ? null : provider.getProvider();
	}
}
