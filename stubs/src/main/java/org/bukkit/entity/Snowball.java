// Stand-in for Bukkit's Snowball.
package org.bukkit.entity;

import org.bukkit.Location;

/**
 * A class here; Bukkit's Snowball is an interface.
 */
public class Snowball extends Projectile {

	public Snowball(Player shooter, Location location) {
		super(shooter, location);
	}
}
