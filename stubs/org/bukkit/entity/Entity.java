// Stand-in for the Bukkit API's Entity.
package org.bukkit.entity;

import org.bukkit.Location;

public interface Entity {
	EntityType getType();

	String getCustomName();

	Location getLocation();

	boolean isDead();
}
