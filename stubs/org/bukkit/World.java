// Stand-in for the Bukkit API's World: its name and the entities in it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Entity;

public interface World {
	String getName();

	<T extends Entity> Collection<T> getEntitiesByClass(Class<T> cls);
}
