// Stand-in for EnchantmentTokens' CurrencyManager: token balances: only the members the plug-in calls; it returns what its caller set.
package me.JordyPwner.EnchantmentTokens.Utils;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

public class CurrencyManager {
	private static final Map<UUID, Integer> balances = new ConcurrentHashMap<UUID, Integer>();

	public static void setBalance(Player player, int balance) {
		balances.put(player.getUniqueId(), balance);
	}

	public static boolean hasAccount(Player player) {
		return balances.containsKey(player.getUniqueId());
	}

	public static int getBalance(Player player) {
		Integer balance = balances.get(player.getUniqueId());
		return balance == null ? 0 : balance;
	}
}
