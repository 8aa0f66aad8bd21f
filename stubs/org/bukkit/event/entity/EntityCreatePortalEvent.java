// Stand-in for the Bukkit API's EntityCreatePortalEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.event.CancellableEvent;

public class EntityCreatePortalEvent extends CancellableEvent {
	private final Entity entity;

	public EntityCreatePortalEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}

	public EntityType getEntityType() {
		return entity.getType();
	}
}
