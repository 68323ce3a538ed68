/*
 * Holds one spleef arena's settings and the players of its current game. joinGame records a player
 * here and in two static collections shared by all arenas, saves their items, then gives a bed and
 * sends them to the lobby; leaveGame undoes those steps and sends them to the main lobby. The
 * timer, block snapshot and sign walls are only stored here; ArenaTimerScheduler reads and changes
 * them every second. Getters return the live lists and maps, so changes made through them change
 * the arena itself.
 */
package plugins.aljedthelegit.thespleefminigame;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.block.BlockState;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;

import plugins.aljedthelegit.thespleefminigame.utils.GameType;
import plugins.aljedthelegit.thespleefminigame.utils.SignWall;

public class Arena {

	// Players in any arena, and the arena each of them is in
	private static List<String> playerList = new ArrayList<String>();
	/**
	 * Player name to arena name; joinGame and leaveGame update it together with playerList, so a
	 * name is in both or in neither.
	 */
	private static Map<String, String> playerArena = new HashMap<String, String>();

	private TSMPlugin plugin;
	private String name;
	private GameType gameType;
	private int loseLevel;

	// Warps and the two corners of the arena
	private Location mainLobby;
	private Location lobby;
	private Location spawn;
	private Location loc1;
	private Location loc2;

	// Null while waiting, counts down to the start at 0 and on below 0 while the game runs
	private Integer timer;

	/**
	 * Names of this arena's players in join order; ArenaTimerScheduler looks each one up with
	 * Bukkit.getPlayer when starting and ending a round.
	 */
	private List<String> players = new ArrayList<String>();
	// What the players had when they joined
	private Map<String, ItemStack[]> playerInventory = new HashMap<String, ItemStack[]>();
	/**
	 * Both maps get an entry for each joined player; leaveGame reads them back only when
	 * Save-Inventory is true, and no shown code removes an entry.
	 */
	private Map<String, ItemStack[]> playerArmor = new HashMap<String, ItemStack[]>();
	// The arena's blocks as they were at the start
	private Map<Location, BlockState> blockList = new HashMap<Location, BlockState>();
	/**
	 * ArenaTimerScheduler refreshes every SignWall here each second with the player list and the
	 * GameState it derives from the timer.
	 */
	private Map<Integer, SignWall> signWalls = new HashMap<Integer, SignWall>();

	public Arena(TSMPlugin plugin, String name, GameType gameType, int loseLevel) {
		this.plugin = plugin;
		this.name = name;
		this.gameType = gameType;
		this.loseLevel = loseLevel;
	}

	public void joinGame(Player player) {
		players.add(player.getName());
		playerList.add(player.getName());
		playerArena.put(player.getName(), name);
		// Save the inventory
		playerInventory.put(player.getName(), player.getInventory().getContents());
		playerArmor.put(player.getName(), player.getInventory().getArmorContents());
		// The bed takes the player back out
		player.getInventory().clear();
		player.getInventory().addItem(new ItemStack(Material.BED));
		player.updateInventory();
		player.teleport(lobby);
		player.sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §bYou joined §f" + name + "§b!");
	}

	/**
	 * Clearing comes first, so with Save-Inventory off the player leaves with an empty inventory
	 * instead of the bed.
	 */
	public void leaveGame(Player player) {
		players.remove(player.getName());
		playerList.remove(player.getName());
		playerArena.remove(player.getName());
		// Clear their inventory and update it
		player.getInventory().clear();
		player.updateInventory();
		// If the inventory needs to returned
		if (plugin.settingsConfig.getBoolean("Save-Inventory")) {
			player.getInventory().setArmorContents(playerArmor.get(player.getName()));
			player.getInventory().setContents(playerInventory.get(player.getName()));
			player.updateInventory();
		}
		// Effects last for the rest of the game at most
		for (PotionEffect effect : player.getActivePotionEffects())
			player.removePotionEffect(effect.getType());
		player.teleport(mainLobby);
		// A new empty scoreboard replaces whatever the player was shown during the game.
		player.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
	}

	/**
	 * Stats change first; the message loop runs while the player is still in players, so the
	 * eliminated player gets the message too, as GameTest expects for Al.
	 */
	public void eliminate(Player player) {
		plugin.spleefStats.addLoss(player.getName());
		plugin.ratings.subtractRating(player.getName());
		for (String names : players)
			Bukkit.getPlayer(names).sendMessage("§f§k||§bTheSpleefMinigame§f§k|| §f» §f" + player.getName() + " §bhas been eliminated!");
		leaveGame(player);
	}

	/**
	 * Live static list shared by all arenas; editing it directly leaves playerArena out of step.
	 */
	public static List<String> getPlayerList() {
		return playerList;
	}

	public static Map<String, String> getPlayerArena() {
		return playerArena;
	}

	public TSMPlugin getPlugin() {
		return plugin;
	}

	public String getName() {
		return name;
	}

	public GameType getGameType() {
		return gameType;
	}

	public void setGameType(GameType gameType) {
		this.gameType = gameType;
	}

	public int getLoseLevel() {
		return loseLevel;
	}

	public void setLoseLevel(int loseLevel) {
		this.loseLevel = loseLevel;
	}

	public Location getMainLobby() {
		return mainLobby;
	}

	public void setMainLobby(Location mainLobby) {
		this.mainLobby = mainLobby;
	}

	public Location getLobby() {
		return lobby;
	}

	public void setLobby(Location lobby) {
		this.lobby = lobby;
	}

	public Location getSpawn() {
		return spawn;
	}

	public void setSpawn(Location spawn) {
		this.spawn = spawn;
	}

	public Location getLoc1() {
		return loc1;
	}

	public void setLoc1(Location loc1) {
		this.loc1 = loc1;
	}

	public Location getLoc2() {
		return loc2;
	}

	public void setLoc2(Location loc2) {
		this.loc2 = loc2;
	}

	public Integer getTimer() {
		return timer;
	}

	public void setTimer(Integer timer) {
		this.timer = timer;
	}

	/**
	 * The live list; ArenaTimerScheduler.endGame iterates over a copy because leaveGame removes
	 * names from it.
	 */
	public List<String> getPlayers() {
		return players;
	}

	public Map<String, ItemStack[]> getPlayerInventory() {
		return playerInventory;
	}

	public Map<String, ItemStack[]> getPlayerArmor() {
		return playerArmor;
	}

	public Map<Location, BlockState> getBlockList() {
		return blockList;
	}

	public Map<Integer, SignWall> getSignWalls() {
		return signWalls;
	}
}
