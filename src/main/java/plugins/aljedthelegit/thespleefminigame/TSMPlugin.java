package plugins.aljedthelegit.thespleefminigame;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.java.JavaPlugin;

import plugins.aljedthelegit.thespleefminigame.commands.SpleefLeaderBoardCommand;
import plugins.aljedthelegit.thespleefminigame.commands.SpleefStatsCommand;
import plugins.aljedthelegit.thespleefminigame.commands.TSMCommand;
import plugins.aljedthelegit.thespleefminigame.listeners.PlayerListener;
import plugins.aljedthelegit.thespleefminigame.listeners.SignListener;
import plugins.aljedthelegit.thespleefminigame.ratingmanager.Ratings;
import plugins.aljedthelegit.thespleefminigame.ratingmanager.SpleefStats;
import plugins.aljedthelegit.thespleefminigame.utils.ArenaTimerScheduler;
import plugins.aljedthelegit.thespleefminigame.utils.GameType;
import plugins.aljedthelegit.thespleefminigame.utils.SignWall;

public class TSMPlugin extends JavaPlugin {

	// Files
	public File settingsFile;
	public FileConfiguration settingsConfig;
	public File arenasFile;
	public FileConfiguration arenasConfig;
	public File ratingsFile;
	public FileConfiguration ratingsConfig;
	public File userdataFile;
	public FileConfiguration userdataConfig;

	// Arena Hashmap
	public Map<String, Arena> arenas = new HashMap<String, Arena>();

	/**
	 * The settings file is replaced whenever its "Settings-Version" differs from this number, so
	 * raise it when the bundled settings.properties changes shape.
	 */
	private static int SETTINGS_VERSION = 4;

	// Arena to delete
	public String deleteArena;

	// classes
	public Ratings ratings;
	public SpleefStats spleefStats;

	@Override
	public void onEnable() {
		// Files must be created and loaded before anything else, because loadArenas and the
		// listeners read the config fields set here.
		checkFiles();

		// Set the listeners
		Bukkit.getPluginManager().registerEvents(new PlayerListener(this), this);
		Bukkit.getPluginManager().registerEvents(new SignListener(this), this);

		// Set the command executor
		getCommand("tsm").setExecutor(new TSMCommand(this));
		getCommand("slb").setExecutor(new SpleefLeaderBoardCommand(this));
		getCommand("spleefstats").setExecutor(new SpleefStatsCommand(this));

		// Load all the arenas
		loadArenas();

		// start arena timer schedule
		Bukkit.getScheduler().scheduleSyncRepeatingTask(this,
				new ArenaTimerScheduler(this), 0, 20);

		// start ratings class
		ratings = new Ratings(this);
		// Ratings and SpleefStats are built after the arenas are loaded and the timer is started,
		// so these fields are still null until this point in onEnable.
		spleefStats = new SpleefStats(this);

	}

	@Override
	public void onDisable() {
		// Go through all the arenas
		for (String arenaName : arenas.keySet()) {
			// Each player in the arena is sent back to the main lobby, and the arena blocks are
			// restored before the arenas are saved.
			Arena arena = arenas.get(arenaName);
			// Return all the players to the main lobby
			for (String playerName : arena.getPlayers()) {
				// Get the player
				Player player = Bukkit.getPlayer(playerName);
				// Clear their inventory and update it
				player.getInventory().clear();
				// updateInventory sends the cleared inventory to the client right away.
				player.updateInventory();
				// If the inventory needs to returned
				if (settingsConfig.getBoolean("Save-Inventory")) {
					// Return armor and inventory
					player.getInventory().setArmorContents(
							arena.getPlayerArmor().get(player.getName()));
					// Armor and contents are looked up by player name from what the arena stored
					// when the player joined.
					player.getInventory().setContents(
							arena.getPlayerInventory().get(player.getName()));
					// Update the inventory
					player.updateInventory();
				}
				// And teleport them
				player.teleport(arena.getMainLobby());
				// Reset their scoreboard
				player.setScoreboard(Bukkit.getScoreboardManager()
						.getNewScoreboard());
			}
			// Change the arena back to how it was
			for (Location loc : arena.getBlockList().keySet()) {
				// Set the block
				loc.getBlock().setType(arena.getBlockList().get(loc).getType());
				// Type and data value are both restored so that blocks with variants come back
				// exactly as they were recorded in the block list.
				loc.getBlock().setData(
						arena.getBlockList().get(loc).getData().getData());
			}
		}
		// And save the arenas
		saveArenas();
	}

	public WorldEditPlugin getWorldEdit() {
		// Return the world edit plugin
		Plugin wep = Bukkit.getPluginManager().getPlugin("WorldEdit");
		// The instanceof check also covers the case where WorldEdit is not installed, because
		// getPlugin then returns null and null fails the test.
		if (wep instanceof WorldEditPlugin) {
			return (WorldEditPlugin) wep;
		} else {
			return null;
		}
	}

	/**
	 * Coordinates are stored as block integers, so fractional positions and yaw and pitch are lost
	 * between restarts.
	 */
	private void saveArenas() {
		// Set all the arenas stuff in the config
		// for all the arenas
		for (String arenaName : arenas.keySet()) {
			Arena arena = arenas.get(arenaName);
			// Set the name
			String path = "Arenas." + arenaName + ".";
			// Set the game type
			arenasConfig.set(path + "GameType", arena.getGameType().name());
			// Lose level
			arenasConfig.set(path + "LoseLevel", arena.getLoseLevel());
			// If main lobby is not null
			if (arena.getMainLobby() != null) {
				// Set main lobby's world
				arenasConfig.set(path + "MainLobby.World", arena.getMainLobby()
						.getWorld().getName());
				// Main lobby's X
				arenasConfig.set(path + "MainLobby.X", arena.getMainLobby()
						.getBlockX());
				// Main lobby's Y
				arenasConfig.set(path + "MainLobby.Y", arena.getMainLobby()
						.getBlockY());
				// Main lobby's Z
				arenasConfig.set(path + "MainLobby.Z", arena.getMainLobby()
						.getBlockZ());
			}
			// If lobby is not null
			if (arena.getLobby() != null) {
				// Set lobby's world
				arenasConfig.set(path + "Lobby.World", arena.getLobby()
						.getWorld().getName());
				// Lobby's x
				arenasConfig.set(path + "Lobby.X", arena.getLobby().getBlockX());
				// Lobby's y
				arenasConfig.set(path + "Lobby.Y", arena.getLobby().getBlockY());
				// Lobby's z
				arenasConfig.set(path + "Lobby.Z", arena.getLobby().getBlockZ());
			}
			// If spawn is not null
			if (arena.getSpawn() != null) {
				// Set spawn's world
				arenasConfig.set(path + "Spawn.World", arena.getSpawn()
						.getWorld().getName());
				// Spawn's x
				arenasConfig.set(path + "Spawn.X", arena.getSpawn().getBlockX());
				// Spawn's y
				arenasConfig.set(path + "Spawn.Y", arena.getSpawn().getBlockY());
				// Spawn's z
				arenasConfig.set(path + "Spawn.Z", arena.getSpawn().getBlockZ());
			}
			// If loc1 is not null
			if (arena.getLoc1() != null) {
				// set loc1's world
				arenasConfig.set(path + "Loc1.World", arena.getLoc1()
						.getWorld().getName());
				// loc1's x
				arenasConfig.set(path + "Loc1.X", arena.getLoc1().getBlockX());
				// loc1's y
				arenasConfig.set(path + "Loc1.Y", arena.getLoc1().getBlockY());
				// loc1's z
				arenasConfig.set(path + "Loc1.Z", arena.getLoc1().getBlockZ());
			}
			// If loc2 is not null
			if (arena.getLoc2() != null) {
				// set loc2's world
				arenasConfig.set(path + "Loc2.World", arena.getLoc2()
						.getWorld().getName());
				// loc2's x
				arenasConfig.set(path + "Loc2.X", arena.getLoc2().getBlockX());
				// loc2's y
				arenasConfig.set(path + "Loc2.Y", arena.getLoc2().getBlockY());
				// loc2's z
				arenasConfig.set(path + "Loc2.Z", arena.getLoc2().getBlockZ());
			}
			// Save the sign walls
			if (arena.getSignWalls() != null || !arena.getSignWalls().isEmpty()) {
				// For all sign walls
				for (Integer i : arena.getSignWalls().keySet()) {
					// Get the click sign
					Location loc = arena.getSignWalls().get(i).getClickSign();
					// Set the world
					arenasConfig.set(path + "SignWalls." + i + ".World", loc
							.getWorld().getName());
					// Set the x
					arenasConfig
							.set(path + "SignWalls." + i + ".X", loc.getBlockX());
					// Set the y
					arenasConfig
							.set(path + "SignWalls." + i + ".Y", loc.getBlockY());
					// Set the z
					arenasConfig
							.set(path + "SignWalls." + i + ".Z", loc.getBlockZ());
				}
			}
		}
		// Save the config
		try {
			// A failed save is only printed, and the arena changes from this session are then not
			// written to disk.
			arenasConfig.save(arenasFile);
		} catch (IOException e) {
			// Error saving config
			e.printStackTrace();
		}
	}

	/**
	 * Reads every arena under "Arenas" and rebuilds its locations; each location part is optional
	 * and is only set when its section exists.
	 */
	private void loadArenas() {
		// Reload the config
		try {
			// The file was already loaded in checkFiles; a failed reload is only printed, and
			// loading goes on with whatever the config already holds.
			arenasConfig.load(arenasFile);
		} catch (Exception e) {
			// Error reloading
			e.printStackTrace();
		}
		// Load up all the arenas
		// Make sure there are arenas to load
		if (arenasConfig.getConfigurationSection("Arenas") != null) {
			// For all arenas
			for (String arenaName : arenasConfig.getConfigurationSection(
					"Arenas").getKeys(false)) {
				// The trailing dot lets each field path be built by plain concatenation, for
				// example "Arenas.Main.GameType".
				String path = "Arenas." + arenaName + ".";
				// Create the arena
				Arena arena = new Arena(this, arenaName, GameType
						.valueOf(arenasConfig.getString(path + "GameType")),
						arenasConfig.getInt(path + "LoseLevel"));
				// If Main Lobby is not null
				if (arenasConfig.getConfigurationSection(path + "MainLobby") != null) {
					// Set the path
					String locPath = path + "MainLobby" + ".";
					// Get the location
					Location loc = new Location(Bukkit.getWorld(arenasConfig
							.getString(locPath + "World")),
							arenasConfig.getInt(locPath + "X"),
							arenasConfig.getInt(locPath + "Y"),
							arenasConfig.getInt(locPath + "Z"));
					// Set the location of the arena
					arena.setMainLobby(loc);
				}
				// If lobby is not null
				if (arenasConfig.getConfigurationSection(path + "Lobby") != null) {
					// Set the path
					String locPath = path + "Lobby" + ".";
					// Get the location
					Location loc = new Location(Bukkit.getWorld(arenasConfig
							.getString(locPath + "World")),
							arenasConfig.getInt(locPath + "X"),
							arenasConfig.getInt(locPath + "Y"),
							arenasConfig.getInt(locPath + "Z"));
					// Set the location of the arena
					arena.setLobby(loc);
				}
				// If spawn is not null
				if (arenasConfig.getConfigurationSection(path + "Spawn") != null) {
					// Set the path
					String locPath = path + "Spawn" + ".";
					// Get the location
					Location loc = new Location(Bukkit.getWorld(arenasConfig
							.getString(locPath + "World")),
							arenasConfig.getInt(locPath + "X"),
							arenasConfig.getInt(locPath + "Y"),
							arenasConfig.getInt(locPath + "Z"));
					// Set the location of the arena
					arena.setSpawn(loc);
				}
				// If Loc1 is not null
				if (arenasConfig.getConfigurationSection(path + "Loc1") != null) {
					// Set the path
					String locPath = path + "Loc1" + ".";
					// Get the location
					Location loc = new Location(Bukkit.getWorld(arenasConfig
							.getString(locPath + "World")),
							arenasConfig.getInt(locPath + "X"),
							arenasConfig.getInt(locPath + "Y"),
							arenasConfig.getInt(locPath + "Z"));
					// Set the location of the arena
					arena.setLoc1(loc);
				}
				// If Loc2 is not null
				if (arenasConfig.getConfigurationSection(path + "Loc2") != null) {
					// Set the path
					String locPath = path + "Loc2" + ".";
					// Get the location
					Location loc = new Location(Bukkit.getWorld(arenasConfig
							.getString(locPath + "World")),
							arenasConfig.getInt(locPath + "X"),
							arenasConfig.getInt(locPath + "Y"),
							arenasConfig.getInt(locPath + "Z"));
					// Set the location of the arena
					arena.setLoc2(loc);
				}
				// If Sign walls are not null
				if (arenasConfig.getConfigurationSection(path + "SignWalls") != null) {
					// All the sign walls
					int i = 0;
					// For each sign wall
					for (String start : arenasConfig.getConfigurationSection(
							path + "SignWalls").getKeys(false)) {
						// Set the path
						String pathSign = path + "SignWalls" + "." + start
								+ ".";
						// Get the location
						Location loc = new Location(Bukkit
								.getWorld(arenasConfig.getString(pathSign
										+ "World")),
								arenasConfig.getInt(pathSign + "X"),
								arenasConfig.getInt(pathSign + "Y"),
								arenasConfig.getInt(pathSign + "Z"));
						// Set the attached sign
						arena.getSignWalls().put(i, new SignWall(loc, arena));
						// Sign walls are renumbered from 0 in the order of their config keys, so
						// the saved index keys are not kept; the next save writes them back as
						// 0..n-1.
						i++;
					}
				}
				// Set the arena
				arenas.put(arenaName, arena);
			}
		}
	}

	private void checkFiles() {
		// Settings file
		settingsFile = new File(this.getDataFolder(), "settings.properties");
		if (!settingsFile.exists()) {
			saveResource("settings.properties", false);
		}
		settingsConfig = YamlConfiguration.loadConfiguration(settingsFile);
		// Make sure the settings file is up to date
		if (settingsConfig.getInt("Settings-Version") != SETTINGS_VERSION) {
			// Move the outdated file
			moveFile(settingsFile);
			// The old file has been renamed away by now, so saveResource can write a fresh copy
			// without overwriting anything.
			saveResource("settings.properties", false);
			settingsConfig = YamlConfiguration.loadConfiguration(settingsFile);
		}
		// Arenas file
		arenasFile = new File(this.getDataFolder(), "arenas.yml");
		if (!arenasFile.exists()) {
			saveResource("arenas.yml", false);
		}
		arenasConfig = YamlConfiguration.loadConfiguration(arenasFile);
		// Ratings file
		ratingsFile = new File(this.getDataFolder(), "ratings.yml");
		if (!ratingsFile.exists()) {
			saveResource("ratings.yml", false);
		}
		ratingsConfig = YamlConfiguration.loadConfiguration(ratingsFile);
		// Userdata file
		userdataFile = new File(this.getDataFolder(), "userdata.yml");
		if (!userdataFile.exists()) {
			saveResource("userdata.yml", false);
		}
		userdataConfig = YamlConfiguration.loadConfiguration(userdataFile);
	}

	private boolean moveFile(File file) {
		System.out.println("[TSM]: Moving outdated file " + file.getName());
		String name = file.getName();
		File newFile = new File(getDataFolder(), getNextName(name, 0));
		// Returns false if the rename fails; the caller ignores this, and saveResource with
		// replace set to false then leaves the existing file in place.
		return file.renameTo(newFile);
	}

	/**
	 * Tries name.outdated#0, then #1 and so on until a free name is found, so older backups are
	 * never overwritten; for example, with #0 and #1 present it returns
	 * "settings.properties.outdated#2".
	 */
	private String getNextName(String name, int i) {
		File file = new File(getDataFolder(), name + ".outdated#" + i);
		if (!file.exists()) {
			return file.getName();
		} else {
			return getNextName(name, i + 1);
		}
	}

	/**
	 * Deletes the arena whose name is held in the deleteArena field, so that field must be set
	 * before this is called.
	 */
	public void deleteArena() {
		// Remove the arena
		if (arenasConfig.getConfigurationSection("").contains("Arenas")
				&& arenasConfig.getConfigurationSection("Arenas").contains(
						deleteArena)) {
			// Counts the arenas in the arenas file.
			int occurence = 0;
			for (String key : arenasConfig.getConfigurationSection("Arenas").getKeys(false)) {
				occurence += 1;
			}
			if (occurence == 1) {
				arenasConfig.set("Arenas", null);
				// Save the config
				try {
					arenasConfig.save(arenasFile);
				} catch (IOException e) {
					// Error saving config
					e.printStackTrace();
				}
				// Reload the config
				try {
					arenasConfig.load(arenasFile);
				} catch (Exception e) {
					// Error reloading
					e.printStackTrace();
				}
			} else {
				// Only this arena's section is removed, and the other arenas stay in place.
				arenasConfig.set("Arenas." + deleteArena, null);
				// Save the config
				try {
					arenasConfig.save(arenasFile);
				} catch (IOException e) {
					// Error saving config
					e.printStackTrace();
				}
				// Reload the config
				try {
					// The reload keeps arenasConfig in step with what was just written to the
					// file.
					arenasConfig.load(arenasFile);
				} catch (Exception e) {
					// Error reloading
					e.printStackTrace();
				}
			}
		}
	}

}
