/*
 * Drives a join sign for one arena. The constructor records the clicked sign's location as entry 0
 * of signs, and updateSigns rewrites that sign's lines and recolours the block it hangs on to show
 * the game type, state and player count. getAttachedBlock finds that block from the sign's
 * attached face.
 */
package plugins.aljedthelegit.thespleefminigame.utils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.Sign;

import plugins.aljedthelegit.thespleefminigame.Arena;

public class SignWall {
	
	private Map<Integer, Location> signs = new HashMap<Integer, Location>();
	private Location clickSign;
	private Arena arena;
	
	public SignWall(Location loc, Arena arena) {
		Sign sign;
		int rotation;
		clickSign = loc;
		this.arena = arena;
		Block block = loc.getBlock();
		sign = (Sign)block.getState();
		rotation = sign.getRawData();
		int X = (int) loc.getX();
		int Y = (int) loc.getY();
		int Z = (int) loc.getZ();
		World world = loc.getWorld();
		signs.put(0, loc);
		
		// Step sideways along the wall depending on which way the sign faces
		if (rotation == 2) X--; 
		else if (rotation == 3) X++; 
		else if (rotation == 4) Z++; 
		else if (rotation == 5) Z--;
		
		loc = world.getBlockAt(X, Y, Z).getLocation();
		
		sign.update();
	}
	
	public void updateSigns(List<String> players, GameState gameState){
		Sign s = (Sign) signs.get(0).getBlock().getState(); 
		Block attached = getAttachedBlock(s.getBlock());
		if (arena.getGameType() == GameType.SPLEEF) {
		    s.setLine(0, "§l§nSpleef");
		} else if (arena.getGameType() == GameType.BOWSPLEEF) {
			s.setLine(0, "§l§nBow Spleef");
		} else if (arena.getGameType() == GameType.SPLEGG) {
			s.setLine(0, "§l§nSplegg");
		} else if (arena.getGameType() == GameType.PIZZA_SPLEEF) {
			s.setLine(0, "§l§nPizza Spleef");
		}
		s.setLine(2, ChatColor.UNDERLINE + arena.getName());
		// Shows the count against the configured cap; for example, 3 players with Max-Players 8
		// gives "3/8".
		s.setLine(3, "§n" + players.size() + "/" + arena.getPlugin().settingsConfig.getInt("Max-Players"));
		// Each state sets its own label and stained clay data value on the backing block, and any
		// other state leaves both unchanged.
		if (gameState == GameState.WAITING) {
		  s.setLine(1, ChatColor.DARK_GREEN + "WAITING");
		  attached.setType(Material.STAINED_CLAY);
		  attached.setData((byte)13);
		} else if (gameState == GameState.STARTING) {
		  s.setLine(1, ChatColor.GOLD + "STARTING");
		  attached.setType(Material.STAINED_CLAY);
		  attached.setData((byte)4);
		} else if (gameState == GameState.STARTED) {
		  s.setLine(1, ChatColor.DARK_RED + "STARTED");
		  attached.setType(Material.STAINED_CLAY);
		  attached.setData((byte)14);
		}
		  
		// Edits to a Bukkit BlockState reach the world only when update() is called.
		s.update();
	}
	
	@SuppressWarnings("deprecation")
	public Block getAttachedBlock(Block sb) {
		if (!(sb.getType() == Material.WALL_SIGN || sb.getType() == Material.SIGN_POST)) {
			return null;
		}
		// Reads the legacy material data to learn which face the sign is attached to, then returns
		// the neighbouring block on that side.
		org.bukkit.material.Sign s = (org.bukkit.material.Sign) sb.getState().getData(); 
		return sb.getRelative(s.getAttachedFace());
		}
	
	public Location getClickSign() {
		return clickSign;
	}
	
	public void setClickSign(Location clickSign) {
		this.clickSign = clickSign;
	}

}
