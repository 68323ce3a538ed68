package plugins.aljedthelegit.thespleefminigame.utils;

import java.util.ArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

import plugins.aljedthelegit.thespleefminigame.Arena;
import plugins.aljedthelegit.thespleefminigame.TSMPlugin;

/**
 * Runs once a second: counts each arena down from 10 once it has two players, starts the round at
 * 0, ends it when one player is left, and updates the sign walls.
 */
public class ArenaTimerScheduler implements Runnable {

	private TSMPlugin plugin;

	public ArenaTimerScheduler(TSMPlugin plugin) {
		this.plugin = plugin;
	}

	@Override
	public void run() {
		for (Arena arena : plugin.arenas.values()) {
			if (arena.getTimer() == null) {
				// Two players start the countdown
				if (arena.getPlayers().size() >= 2)
					arena.setTimer(10);
			} else if (arena.getTimer() > 0) {
				// The countdown stops when a player leaves
				if (arena.getPlayers().size() < 2)
					arena.setTimer(null);
				else {
					arena.setTimer(arena.getTimer() - 1);
					if (arena.getTimer() == 0)
						startGame(arena);
				}
			} else {
				arena.setTimer(arena.getTimer() - 1);
				if (arena.getPlayers().size() <= 1)
					endGame(arena);
			}

			GameState state = GameState.STARTED;
			if (arena.getTimer() == null)
				state = GameState.WAITING;
			else if (arena.getTimer() > 0)
				state = GameState.STARTING;
			for (SignWall signWall : arena.getSignWalls().values())
				signWall.updateSigns(arena.getPlayers(), state);
		}
	}

	private void startGame(Arena arena) {
		// Remember every block of the arena
		for (int x = arena.getLoc1().getBlockX(); x <= arena.getLoc2().getBlockX(); x++)
			for (int y = arena.getLoc1().getBlockY(); y <= arena.getLoc2().getBlockY(); y++)
				for (int z = arena.getLoc1().getBlockZ(); z <= arena.getLoc2().getBlockZ(); z++) {
					Block block = arena.getLoc1().getWorld().getBlockAt(x, y, z);
					arena.getBlockList().put(block.getLocation(), block.getState());
				}
		// Send the players in with the game's tool
		for (String playerName : arena.getPlayers()) {
			Player player = Bukkit.getPlayer(playerName);
			player.teleport(arena.getSpawn());
			if (arena.getGameType() == GameType.BOWSPLEEF)
				player.getInventory().addItem(new ItemStack(Material.BOW), new ItemStack(Material.ARROW));
			else
				player.getInventory().addItem(new ItemStack(Material.DIAMOND_SPADE));
			player.updateInventory();
		}
	}

	private void endGame(Arena arena) {
		// The last player wins
		for (String playerName : new ArrayList<String>(arena.getPlayers())) {
			Player player = Bukkit.getPlayer(playerName);
			plugin.spleefStats.addWin(playerName);
			plugin.ratings.addRating(playerName);
			player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bYou won on §f" + arena.getName() + "§b!");
			arena.leaveGame(player);
		}
		// Change the arena back to how it was
		for (Location loc : arena.getBlockList().keySet()) {
			loc.getBlock().setType(arena.getBlockList().get(loc).getType());
			loc.getBlock().setData(arena.getBlockList().get(loc).getData().getData());
		}
		arena.getBlockList().clear();
		arena.setTimer(null);
	}
}
