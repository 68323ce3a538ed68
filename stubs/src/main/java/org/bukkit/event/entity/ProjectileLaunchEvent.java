// Stand-in for Bukkit's ProjectileLaunchEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * getEntity gives a plain Entity here, not Bukkit's Projectile.
 */
public class ProjectileLaunchEvent extends EntityEvent {

	public ProjectileLaunchEvent(Entity entity) {
		super(entity);
	}
}
