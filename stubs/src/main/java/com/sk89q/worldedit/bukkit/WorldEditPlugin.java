// Stand-in for WorldEdit's Bukkit plug-in: each player's selection, set by the stand-in server's "select".
package com.sk89q.worldedit.bukkit;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.plugin.java.JavaPlugin;

import com.sk89q.worldedit.bukkit.selections.Selection;

public class WorldEditPlugin extends JavaPlugin {

	private final Map<Player, Selection> selections = new HashMap<Player, Selection>();

	public Selection getSelection(Player player) {
		return selections.get(player);
	}

	public void select(Player player, Location corner1, Location corner2) {
		selections.put(player, new Selection(corner1, corner2));
	}
}
