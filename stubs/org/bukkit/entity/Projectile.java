// Stand-in for the Bukkit API's Projectile: an entity with a shooter.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface Projectile extends Entity {
	ProjectileSource getShooter();
}
