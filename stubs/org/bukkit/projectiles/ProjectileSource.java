// Stand-in for the Bukkit API's ProjectileSource: whatever shot a projectile.
package org.bukkit.projectiles;

public interface ProjectileSource {
}
