// Stand-in for Bukkit's EntityEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/**
 * Cancellable here through Event; Bukkit's EntityEvent is not.
 */
public class EntityEvent extends Event {

	private final Entity entity;

	public EntityEvent(Entity entity) {
		this.entity = entity;
	}

	public Entity getEntity() {
		return entity;
	}
}
