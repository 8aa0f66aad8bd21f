// Stand-in for the Bukkit API's Player: an online player, entity and command sender.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.OfflinePlayer;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.projectiles.ProjectileSource;
import org.bukkit.scoreboard.Scoreboard;

public interface Player extends Damageable, OfflinePlayer, CommandSender, ProjectileSource {
	String getName();

	void setPlayerListName(String name);

	String getPlayerListName();

	Scoreboard getScoreboard();

	void setScoreboard(Scoreboard scoreboard);

	World getWorld();

	PlayerInventory getInventory();

	Collection<PotionEffect> getActivePotionEffects();

	String getLocale();
}
