// Stand-in for Bukkit's ProjectileHitEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * getEntity gives a plain Entity here, not Bukkit's Projectile.
 */
public class ProjectileHitEvent extends EntityEvent {

	public ProjectileHitEvent(Entity entity) {
		super(entity);
	}
}
