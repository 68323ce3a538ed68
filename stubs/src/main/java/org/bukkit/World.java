// Stand-in for Bukkit's World: AIR but for the blocks in its map; explosions, sounds and effects are printed.
package org.bukkit;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Projectile;

public class World {

	private final String name;
	// Stand-in state: the blocks that are not AIR, and the projectiles in flight
	public final Map<Location, BlockState> blocks = new HashMap<Location, BlockState>();
	public final List<Projectile> projectiles = new ArrayList<Projectile>();

	public World(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public Block getBlockAt(int x, int y, int z) {
		return new Block(this, x, y, z);
	}

	public boolean createExplosion(double x, double y, double z, float power, boolean setFire) {
		System.out.println("explosion at " + x + " " + y + " " + z + " power " + power);
		return true;
	}

	public boolean createExplosion(Location loc, float power) {
		return createExplosion(loc.getX(), loc.getY(), loc.getZ(), power, false);
	}

	public void playSound(Location loc, Sound sound, float volume, float pitch) {
		System.out.println("sound " + sound + " at " + loc);
	}

	public void playEffect(Location loc, Effect effect, int data) {
		System.out.println("effect " + effect + " at " + loc);
	}
}
