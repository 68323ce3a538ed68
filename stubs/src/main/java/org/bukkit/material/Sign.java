// Stand-in for Bukkit's Sign material: the face a sign hangs on, from its data value.
package org.bukkit.material;

import org.bukkit.block.BlockFace;

public class Sign extends MaterialData {

	public Sign(byte data) {
		super(data);
	}

	public BlockFace getAttachedFace() {
		switch (getData()) {
		case 2:
			return BlockFace.SOUTH;
		case 3:
			return BlockFace.NORTH;
		case 4:
			return BlockFace.EAST;
		case 5:
			return BlockFace.WEST;
		default:
			return BlockFace.DOWN;
		}
	}
}
