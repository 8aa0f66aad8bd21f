// Stand-in for the KitBattle plug-in: only the members the plug-in calls; it returns what its caller set.
package me.wazup.kitbattle;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;

import standin.StandInPlugin;

public class main extends StandInPlugin {
	public static KitBattleAPI kitbattleApi = new KitBattleAPI();
	private final Map<UUID, Integer> coins = new ConcurrentHashMap<UUID, Integer>();

	public main() {
		super("KitBattle");
	}

	public void setCoins(Player player, int amount) {
		coins.put(player.getUniqueId(), amount);
	}

	public int getCoins(Player player) {
		Integer amount = coins.get(player.getUniqueId());
		return amount == null ? 0 : amount;
	}
}
