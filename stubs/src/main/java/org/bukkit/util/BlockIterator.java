// Stand-in for Bukkit's BlockIterator: the blocks a ray passes through, from its start up to maxDistance.
package org.bukkit.util;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.block.Block;

public class BlockIterator {

	private final List<Block> blocks = new ArrayList<Block>();
	private int next;

	public BlockIterator(World world, Vector start, Vector direction, double yOffset, int maxDistance) {
		Vector step = direction.clone().normalize().multiply(0.05);
		Location at = new Location(world, start.getX(), start.getY() + yOffset, start.getZ());
		// Samples every 0.05 blocks, so a corner-grazed block can be missed; Bukkit's traversal is
		// exact.
		for (int i = 0; i * 0.05 <= maxDistance; i++, at.add(step))
			if (blocks.isEmpty() || !blocks.get(blocks.size() - 1).getLocation().equals(at.getBlock().getLocation()))
				blocks.add(at.getBlock());
	}

	public boolean hasNext() {
		return next < blocks.size();
	}

	public Block next() {
		return blocks.get(next++);
	}
}
