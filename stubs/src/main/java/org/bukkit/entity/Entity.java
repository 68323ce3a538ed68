// Stand-in for Bukkit's Entity: a location and a velocity, each handed out as a copy.
package org.bukkit.entity;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.util.Vector;

public class Entity {

	private Location location;
	private Vector velocity = new Vector(0, 0, 0);

	public Entity(Location location) {
		this.location = location.clone();
	}

	public Location getLocation() {
		return location.clone();
	}

	public World getWorld() {
		return location.getWorld();
	}

	public Vector getVelocity() {
		return velocity.clone();
	}

	public void setVelocity(Vector velocity) {
		this.velocity = velocity.clone();
	}

	public boolean teleport(Location location) {
		this.location = location.clone();
		return true;
	}
}
