// Stand-in for Bukkit's BlockState: a snapshot of a block's type and data that update() writes back.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.material.MaterialData;

public class BlockState {

	private final Block block;
	final Material type;
	byte data;
	// A sign's lines, null for other blocks
	final String[] lines;

	BlockState(Block block, Material type, byte data, String[] lines) {
		this.block = block;
		this.type = type;
		this.data = data;
		this.lines = lines;
	}

	static BlockState of(Block block, Material type, byte data, String[] lines) {
		if (type == Material.WALL_SIGN || type == Material.SIGN_POST)
			return new Sign(block, type, data, lines == null ? new String[] { "", "", "", "" } : lines.clone());
		return new BlockState(block, type, data, null);
	}

	public Block getBlock() {
		return block;
	}

	public Material getType() {
		return type;
	}

	public byte getRawData() {
		return data;
	}

	public MaterialData getData() {
		return this instanceof Sign ? new org.bukkit.material.Sign(data) : new MaterialData(data);
	}

	/**
	 * Always writes and returns true; Bukkit's update() returns false and writes nothing when the
	 * block's type changed since the snapshot.
	 */
	public boolean update() {
		Location loc = block.getLocation();
		if (type == Material.AIR)
			block.getWorld().blocks.remove(loc);
		else
			block.getWorld().blocks.put(loc, of(block, type, data, lines));
		return true;
	}
}
