// Stand-in for Bukkit's Sign block state.
package org.bukkit.block;

import org.bukkit.Material;

public class Sign extends BlockState {

	Sign(Block block, Material type, byte data, String[] lines) {
		super(block, type, data, lines);
	}

	public String[] getLines() {
		return lines.clone();
	}

	public void setLine(int index, String line) {
		lines[index] = line;
	}
}
