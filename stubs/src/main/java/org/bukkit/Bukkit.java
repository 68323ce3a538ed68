// Stand-in for Bukkit's static server access; the stand-in server (standin.Server) sets its state.
package org.bukkit;

import java.util.Map;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;
import org.bukkit.scoreboard.ScoreboardManager;

public final class Bukkit {

	public static PluginManager pluginManager;
	public static BukkitScheduler scheduler;
	public static Map<String, Player> players;
	public static Map<String, World> worlds;

	public static PluginManager getPluginManager() {
		return pluginManager;
	}

	public static BukkitScheduler getScheduler() {
		return scheduler;
	}

	public static Player getPlayer(String name) {
		return players.get(name);
	}

	public static World getWorld(String name) {
		return worlds.get(name);
	}

	/**
	 * New manager each call, unlike Bukkit, which returns the server's single manager.
	 */
	public static ScoreboardManager getScoreboardManager() {
		return new ScoreboardManager();
	}
}
