// Stand-in for Bukkit's Projectile.
package org.bukkit.entity;

import org.bukkit.Location;

public class Projectile extends Entity {

	private final Player shooter;
	// Stand-in state: how long it has flown
	public int ticks;

	public Projectile(Player shooter, Location location) {
		super(location);
		this.shooter = shooter;
	}

	public Player getShooter() {
		return shooter;
	}
}
