// Stand-in for Bukkit's Block: a place in a World, read and written through the world's block map.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block {

	private final World world;
	private final int x, y, z;

	public Block(World world, int x, int y, int z) {
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public World getWorld() {
		return world;
	}

	public Location getLocation() {
		return new Location(world, x, y, z);
	}

	public BlockState getState() {
		BlockState stored = world.blocks.get(getLocation());
		return stored == null ? BlockState.of(this, Material.AIR, (byte) 0, null)
				: BlockState.of(this, stored.type, stored.data, stored.lines);
	}

	public Material getType() {
		return getState().getType();
	}

	public void setType(Material type) {
		BlockState.of(this, type, (byte) 0, null).update();
	}

	public void setData(byte data) {
		BlockState state = getState();
		state.data = data;
		state.update();
	}

	public Block getRelative(BlockFace face) {
		return world.getBlockAt(x + face.getModX(), y + face.getModY(), z + face.getModZ());
	}

	/**
	 * Only sets AIR: nothing drops and it returns true even for AIR, unlike Bukkit.
	 */
	public boolean breakNaturally() {
		setType(Material.AIR);
		return true;
	}
}
