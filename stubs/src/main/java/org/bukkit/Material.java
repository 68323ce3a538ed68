// Stand-in for Bukkit's Material: the materials the plug-in and the README use; AIR comes first, as type id 0.
package org.bukkit;

public enum Material {
	AIR, SNOW_BLOCK, WATER, STATIONARY_WATER, LAVA, STATIONARY_LAVA, REDSTONE_BLOCK, OBSIDIAN, WOOL,
	STAINED_GLASS, WOOD, SOUL_SAND, GOLD_BLOCK, TNT, STAINED_CLAY, WALL_SIGN, SIGN_POST, BED,
	DIAMOND_SPADE, BOW, ARROW, SNOW_BALL, EGG, POTION
}
