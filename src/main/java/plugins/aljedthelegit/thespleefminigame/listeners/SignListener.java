/*
 * Handles join signs. A player with tsm.admin who writes "[tsm]" and "join" on the first two lines
 * registers the sign as a SignWall of the arena named on the third line. Right-clicking a
 * registered sign puts a player who is not already in a game into that arena. The join is refused
 * once the arena timer is zero or negative, or the arena already holds Max-Players players.
 */
package plugins.aljedthelegit.thespleefminigame.listeners;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

import plugins.aljedthelegit.thespleefminigame.Arena;
import plugins.aljedthelegit.thespleefminigame.TSMPlugin;
import plugins.aljedthelegit.thespleefminigame.utils.SignWall;

public class SignListener implements Listener {

	private TSMPlugin plugin;
	public SignListener(TSMPlugin plugin) {
		this.plugin = plugin;
	}
	
	// Listen for join signs
	@EventHandler(priority = EventPriority.MONITOR)
	public void onSignChange(SignChangeEvent e) {
		Player player = e.getPlayer();
		if(player.hasPermission("tsm.admin")) {
			// The first two lines are matched ignoring case, but the arena name must match a
			// plugin.arenas key exactly. An unknown name pops the sign off as an item and reports
			// the error.
			if(e.getLine(0).equalsIgnoreCase("[tsm]")) {
				if(e.getLine(1).equalsIgnoreCase("join")) {
					Arena arena;
					if(plugin.arenas.containsKey(e.getLine(2))) {
                        arena = plugin.arenas.get(e.getLine(2));
                    } else {
                    	e.getBlock().breakNaturally();
                    	player.sendMessage("§4Error: §cThat arena doesn't exist.");
                    	return;
                    }
					
					// Wall entries are keyed by the map's current size plus one, so with two walls
					// stored the new one gets key 3.
					SignWall signWall = new SignWall(e.getBlock().getLocation(), arena);
					if(arena.getSignWalls() == null)
						arena.getSignWalls().put(1, signWall);
					else
						arena.getSignWalls().put(arena.getSignWalls().size() + 1, signWall);
				}
			}
		}
	}
		
	// Allow for players to join from the signs
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerJoinSign(PlayerInteractEvent event) {
		Player player = event.getPlayer();
		if(event.getAction() != Action.RIGHT_CLICK_BLOCK) 
			return;

		if(event.getClickedBlock().getType() != Material.WALL_SIGN && event.getClickedBlock().getType() != Material.SIGN_POST) 
			return;

		if(Arena.getPlayerList().contains(player.getName())) 
			return;
		
		// Every sign wall of every arena is searched for a click sign at the clicked block's
		// location; the first match decides the outcome and ends the handler.
		for(String arenaName : plugin.arenas.keySet()) {
			Arena arena = plugin.arenas.get(arenaName);
			for(int num : arena.getSignWalls().keySet()) {
				Location loc = arena.getSignWalls().get(num).getClickSign();
				if(!event.getClickedBlock().getLocation().equals(loc)) 
					continue;

				// checks if the arena has started.
				if(arena.getTimer() != null && arena.getTimer() <= 0) {
					player.sendMessage("§4Error: §cThat arena has already started.");					
					return;
				}

				// check if the arena is full.
				if(!(arena.getPlayers().size() < plugin.settingsConfig.getInt("Max-Players"))) {
					player.sendMessage("§4Error: §cThat arena is full!");
					return;
				}

				// if all is good, let the player join.
				arena.joinGame(player);
				return;
			}
		}
	}
}
