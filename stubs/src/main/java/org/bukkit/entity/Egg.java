// Stand-in for Bukkit's Egg.
package org.bukkit.entity;

import org.bukkit.Location;

public class Egg extends Projectile {

	public Egg(Player shooter, Location location) {
		super(shooter, location);
	}
}
