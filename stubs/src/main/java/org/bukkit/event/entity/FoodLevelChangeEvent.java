// Stand-in for Bukkit's FoodLevelChangeEvent.
package org.bukkit.event.entity;

import org.bukkit.entity.Entity;

/**
 * No food level here, unlike Bukkit's.
 */
public class FoodLevelChangeEvent extends EntityEvent {

	public FoodLevelChangeEvent(Entity entity) {
		super(entity);
	}
}
