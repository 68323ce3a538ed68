/*
 * Handles Bukkit events only for players whose names are in Arena's static player list, looking up
 * their arena through Arena.getPlayerArena() and plugin.arenas. For those players it blocks
 * damage, hunger loss, item drops and commands that are not whitelisted. Block breaking only
 * clears blocks in the arena's block list, and only once the timer is at or below -5. Falling into
 * liquid or below the lose level sends the player to the lobby or eliminates them. Thrown eggs and
 * snowballs clear or blow up arena blocks they hit, and right-clicking with a bed or quitting
 * leaves the game. The two join handlers apply to every joining player and seed zero ratings and
 * win/loss counts in the plugin's configs.
 */
package plugins.aljedthelegit.thespleefminigame.listeners;

import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Effect;
import org.bukkit.Material;
import org.bukkit.Sound;
import org.bukkit.block.Block;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.entity.Snowball;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.ProjectileHitEvent;
import org.bukkit.event.entity.ProjectileLaunchEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerEggThrowEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.inventory.meta.PotionMeta;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.util.BlockIterator;
import org.bukkit.util.Vector;

import plugins.aljedthelegit.thespleefminigame.Arena;
import plugins.aljedthelegit.thespleefminigame.TSMPlugin;
import plugins.aljedthelegit.thespleefminigame.utils.GameType;

public class PlayerListener  implements Listener {
	
	/**
	 * Shared plugin instance, read for its arenas map, its settings, ratings and userdata configs,
	 * and the files those configs are saved to.
	 */
	private TSMPlugin plugin;
	public PlayerListener(TSMPlugin plugin) {
		this.plugin = plugin;
	}
	
	// Leaving game
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerQuit(PlayerQuitEvent e) {
		Player p = e.getPlayer();
		// Each in-game handler starts with this membership check, so players outside any game keep
		// normal behaviour; the arena name mapped to the player then keys into plugin.arenas.
		if(!Arena.getPlayerList().contains(p.getName()))
			return;
		
		Arena arena = plugin.arenas.get(Arena.getPlayerArena().get(p.getName()));
		arena.leaveGame(p);
	}
	
	// Block Break event
	@EventHandler(priority = EventPriority.MONITOR)
	public void blockBreak(BlockBreakEvent e) {
		Player p = e.getPlayer();
		if(!Arena.getPlayerList().contains(p.getName()))
			return;
		
		Arena arena = plugin.arenas.get(Arena.getPlayerArena().get(p.getName()));
		// Breaking is refused while there is no timer or its value is above -5; for example at -3
		// the break is cancelled, while at -6 the game-type branches below decide.
		if(arena.getTimer() == null || arena.getTimer() > -5)
			e.setCancelled(true);
		else {
			if(arena.getTimer() == null || arena.getTimer() >= 0)
				return;				

			// In plain spleef the event is cancelled and the block is set to air by hand, so
			// blocks keyed in the arena's block list vanish without dropping an item and all other
			// blocks stay.
			if(arena.getGameType() == GameType.SPLEEF) {
				if(arena.getBlockList().containsKey(e.getBlock().getLocation())) {
					e.setCancelled(true);
					e.getBlock().setType(Material.AIR);
				}
				else
					e.setCancelled(true);
			} else if(arena.getGameType() == GameType.PIZZA_SPLEEF) {
				// In pizza spleef, block types in the arena's block list stand for toppings, and
				// each grants its effect before the block is set to air.
				if(arena.getBlockList().containsKey(e.getBlock().getLocation())) {
					
					// Pepperoni: Redstone Block
					if(e.getBlock().getType() == Material.REDSTONE_BLOCK) {
						// Potion durations are in ticks at 20 per second, so 100 ticks gives the
						// five seconds named in the message; amplifier 1 is the second level.
						p.addPotionEffect(new PotionEffect(PotionEffectType.SPEED, 100, 1));
						p.sendMessage("§cYou ate a Pepperoni! You're faster for the next 5 seconds!");
						e.getBlock().setType(Material.AIR);
					}
					
					// Olive: Obsidian
					else if(e.getBlock().getType() == Material.OBSIDIAN) {
						p.sendMessage("§0You ate an olive! Everyone else is blind for 7 seconds!");
						
						// Every other player in the arena gets 140 ticks, or 7 seconds, of
						// blindness; the breaker is skipped by comparing Player references.
						for(String names : arena.getPlayers()) {
							Player targets = Bukkit.getPlayer(names);
							if(targets != p)
								targets.addPotionEffect(new PotionEffect(PotionEffectType.BLINDNESS, 140, 1));
						}
						e.getBlock().setType(Material.AIR);
					}
					
					// Pepper: Wool
					else if(e.getBlock().getType() == Material.WOOL) {
						p.sendMessage("§aYou ate a Pepper! You jump higher for the next 10 seconds!");
						p.addPotionEffect(new PotionEffect(PotionEffectType.JUMP, 200, 6));
						e.getBlock().setType(Material.AIR);
					}
					
					// Onion: Stained Glass
					else if(e.getBlock().getType() == Material.STAINED_GLASS) {
						p.sendMessage("§fYou ate an Onion! You're invisible for the next 10 seconds!");
						p.addPotionEffect(new PotionEffect(PotionEffectType.INVISIBILITY, 200, 1));
						e.getBlock().setType(Material.AIR);
					}
					
					// Sausage: Wood
					else if(e.getBlock().getType() == Material.WOOD) {
						p.sendMessage("§4You ate a Sausage! Here are some Grenades!");
						// Three named snowballs are added one at a time. When thrown,
						// snowballThrow doubles their speed, and projHitBlock makes them explode
						// on an arena block.
						for(int i = 0; i < 3; i++) {
							ItemStack is = new ItemStack(Material.SNOW_BALL);
							ItemMeta im = is.getItemMeta();
							im.setDisplayName("§4Grenade");
							is.setItemMeta(im);
							p.getInventory().addItem(is);
							p.updateInventory();
						}
						e.getBlock().setType(Material.AIR);
					}
					
					// Mushrooms: Soul Sand
					else if(e.getBlock().getType() == Material.SOUL_SAND) {
						p.sendMessage("§8You ate a Mushroom! Here are some slow-bombs!");
						for(int i = 0; i < 3; i++) {
							ItemStack is = new ItemStack(Material.POTION);
							is.setDurability((short) 16426);
							// The meta of a POTION stack is cast to PotionMeta so each of the
							// three bombs can carry the display name and the slowness main effect.
							PotionMeta im = (PotionMeta) is.getItemMeta();
							im.setDisplayName("§cSlow Bomb");
							im.setMainEffect(PotionEffectType.SLOW);
							is.setItemMeta(im);
							p.getInventory().addItem(is);
							p.updateInventory();
						}
						e.getBlock().setType(Material.AIR);
					}
					
					// Egg: Gold Block
					else if(e.getBlock().getType() == Material.GOLD_BLOCK) {
						p.sendMessage("§6You ate an Egg! Everyone else is nauseous for the rest of the game!");
						for(String names : arena.getPlayers()) {
							Player targets = Bukkit.getPlayer(names);
							// 999999 ticks is about 13.9 hours (999999 / 20 / 3600), which stands
							// in for the message's "rest of the game"; amplifier 2 is the third
							// level.
							if(targets != p)
								targets.addPotionEffect(new PotionEffect(PotionEffectType.CONFUSION, 999999, 2));
						}
						e.getBlock().setType(Material.AIR);
					}
					
					// Just break the block
					else 
						e.getBlock().setType(Material.AIR);
				}
				else {
					// Blocks outside the arena's block list stay intact, and any game type other
					// than the two spleef kinds cancels every hand break.
					e.setCancelled(true);
				}		
			} else
				e.setCancelled(true);
		}
			
	}
	
	// Player Elimination
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerMove(PlayerMoveEvent e) {
		Player p = e.getPlayer();
		if(!Arena.getPlayerList().contains(p.getName()))
			return;
		
		// The destination block being water or lava, still or flowing, or a destination Y at or
		// below the arena's lose level, counts as a fall.
		Arena arena = plugin.arenas.get(Arena.getPlayerArena().get(p.getName()));
		// Failsafes
		if(e.getTo().getBlock().getType() == Material.WATER || e.getTo().getBlock().getType() == Material.LAVA || e.getTo().getBlock().getType() == Material.STATIONARY_WATER || e.getTo().getBlock().getType() == Material.STATIONARY_LAVA || e.getTo().getY() <= arena.getLoseLevel()) {
			// Lobby
			if(arena.getTimer() == null || arena.getTimer() > 0) {
				// Before the game starts, with no timer or a positive countdown, a fall only
				// returns the player to the lobby. At a timer of exactly 0 neither branch acts.
				p.teleport(arena.getLobby());
				return;
			}
			
			// Eliminate
			if(arena.getTimer() == null || arena.getTimer() < 0) {
				// With a negative timer the fall eliminates the player through the arena.
				arena.eliminate(p);
			}
		}
	}
	
	// Damaging
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerDmg(EntityDamageEvent e) {
		if(!(e.getEntity() instanceof Player))
			return;
		Player p = (Player) e.getEntity();
		if(!Arena.getPlayerList().contains(p.getName()))
			return;
		
		// All damage to an in-game player is cancelled, including the explosions that grenades and
		// TNT hits create in projHitBlock.
		e.setCancelled(true);
	}
	
	// Snowball Boost
	@EventHandler(priority = EventPriority.MONITOR)
	public void snowballThrow(ProjectileLaunchEvent e) {
		if(e.getEntity() instanceof Snowball) {
			Snowball ball = (Snowball) e.getEntity();
			if(!(ball.getShooter() instanceof Player))
				return;
			Player player = (Player) ball.getShooter();
			if(!Arena.getPlayerList().contains(player.getName()))
				return;
			
			// Doubling the launch velocity gives every snowball thrown by an in-game player,
			// including the sausage grenades, twice its normal launch speed.
			ball.setVelocity(ball.getVelocity().multiply(2));
		}
	}

	// Projectile Collision
	// Egg Splegg
	@EventHandler(priority = EventPriority.MONITOR) 
    public void projHitBlock(ProjectileHitEvent e) {
        if (e.getEntity() instanceof Egg){
            Egg egg = (Egg) e.getEntity();
            if (egg.getShooter() instanceof Player){
                Player p = (Player)egg.getShooter();
                if(!Arena.getPlayerList().contains(p.getName()))
        			return;
        		
                Arena arena = plugin.arenas.get(Arena.getPlayerArena().get(p.getName()));
                // When the hit fires, the egg may sit just short of the block it struck. Up to
                // four blocks are walked along its normalised direction of travel to find the
                // first non-air one.
                BlockIterator bi = new BlockIterator(egg.getWorld(), egg.getLocation().toVector(), egg.getVelocity().normalize(), 0.0D, 4);
                Block hitBlock = null;
                
                while (bi.hasNext()) {
                    hitBlock = bi.next();
                    // If every block scanned is air, hitBlock ends as the last
                    // block visited, or null if the iterator yielded none.
                    if (hitBlock.getType() != Material.AIR) break;
                }
                
                // Only blocks keyed in the arena's block list react. TNT is cleared and replaced
                // by a power-4 explosion that sets no fire; any other block is cleared with an egg
                // pop sound.
                if(arena.getBlockList().containsKey(hitBlock.getLocation())) {
                	if(hitBlock.getType() == Material.TNT) {
                		hitBlock.setType(Material.AIR);
                		hitBlock.getWorld().createExplosion(hitBlock.getLocation().getX(), hitBlock.getLocation().getY(), hitBlock.getLocation().getZ(), 4.0F, false);
                	} else {
                		hitBlock.setType(Material.AIR);
                        hitBlock.getWorld().playSound(hitBlock.getLocation(), Sound.CHICKEN_EGG_POP, 0.5F, 1.0F);
                	}
                }
            }
        }
        // TNT Snowballs
        else if(e.getEntity() instanceof Snowball) {
        	Snowball snowball = (Snowball) e.getEntity();
        	if(snowball.getShooter() instanceof Player) {
        		Player p = (Player)snowball.getShooter();
        		if(!Arena.getPlayerList().contains(p.getName()))
        			return;
        		
                Arena arena = plugin.arenas.get(Arena.getPlayerArena().get(p.getName()));
        		// The snowball's struck block is found the same way as the egg's, scanning up to
        		// four blocks along its travel direction.
        		BlockIterator bi = new BlockIterator(snowball.getWorld(), snowball.getLocation().toVector(), snowball.getVelocity().normalize(), 0.0D, 4);
                Block hitBlock = null;
                
                while (bi.hasNext()) {
                    hitBlock = bi.next();
                    if (hitBlock.getType() != Material.AIR) break;
                }
                
                // A snowball reaching any listed block creates a power-4 explosion there through
                // the world's default explosion call.
                if(arena.getBlockList().containsKey(hitBlock.getLocation()))
        			hitBlock.getWorld().createExplosion(hitBlock.getLocation(), 4.0F);
        	}
        }
    }
	
	// Exit Game
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerInteractBed(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(!Arena.getPlayerList().contains(p.getName()))
			return;
		
		Arena arena = plugin.arenas.get(Arena.getPlayerArena().get(p.getName()));
		// Leaving needs a right-click while holding a bed, either in the air or on a block;
		// cancelling the event keeps the bed from being used or placed.
		if(p.getItemInHand().getType() != Material.BED)
			return;
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		
		e.setCancelled(true);
		arena.leaveGame(p);
	}
	
	// Restrict commands
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerCommand(PlayerCommandPreprocessEvent e) {
		Player p = e.getPlayer();
		if(!Arena.getPlayerList().contains(p.getName()))
			return;
		
		// Only the first word is checked, lowercased with its leading slash kept, so "/Spawn home"
		// is tested as "/spawn". Whitelist entries only match when written in lowercase with the
		// slash.
		String[] message = e.getMessage().split(" ", 2);
        String command = message[0].toLowerCase();
        
        List<String> allowedCommands = plugin.settingsConfig.getStringList("WhitelistedCMDs");
        if(!allowedCommands.contains(command)) {
        	e.setCancelled(true);
        	p.sendMessage("§4Error: §cThat command is not allowed in-game.");
        }	
	}
	
	// Splegg gun
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerSpleggGun(PlayerInteractEvent e) {
		Player p = e.getPlayer();
		if(!Arena.getPlayerList().contains(p.getName()))
			return;
		
		Arena arena = plugin.arenas.get(Arena.getPlayerArena().get(p.getName()));
		if(p.getItemInHand().getType() != Material.DIAMOND_SPADE)
			return;
		if(e.getAction() != Action.RIGHT_CLICK_AIR && e.getAction() != Action.RIGHT_CLICK_BLOCK)
			return;
		// The gun fires only while the timer is below -5, so at exactly -5 a click does nothing.
		if(arena.getTimer() == null || arena.getTimer() >= -5)
			return;
		
		if(arena.getGameType() == GameType.SPLEGG) {
			// The eye direction scaled by 3 sets the egg's speed. projHitBlock handles the hit,
			// and playerEggThrow stops the egg from hatching.
			Vector velocity = p.getEyeLocation().getDirection().multiply(3);
			p.throwEgg().setVelocity(velocity);
			p.getWorld().playSound(p.getEyeLocation(), Sound.CHICKEN_EGG_POP, 0.5F, 1.0F);
			p.getWorld().playEffect(p.getLocation(), Effect.SMOKE, 5);
		}
		
	}
	
	// Override Egg Hatching
	@EventHandler(priority = EventPriority.MONITOR)
	public void playerEggThrow(PlayerEggThrowEvent e) {
		Player p = e.getPlayer();
        if(!Arena.getPlayerList().contains(p.getName()))
        	return;
        
        // Eggs thrown by in-game players, splegg shots included, never spawn chickens.
        e.setHatching(false);
	}
	
	// Disable hunger changes
	@EventHandler(priority = EventPriority.MONITOR)
	public void onFoodLevelChange(FoodLevelChangeEvent e) {
		if(!(e.getEntity() instanceof Player))
			return;
		final Player player = (Player) e.getEntity();
		if(!Arena.getPlayerList().contains(player.getName()))
			return;
		
		// Food level stays fixed for the whole time a player is listed in a game.
		e.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void onPlayerDropItem(PlayerDropItemEvent e) {
		Player p = e.getPlayer();
		if(!Arena.getPlayerList().contains(p.getName()))
			return;
		
		// In-game players cannot drop any item, so the bed and spade used by other handlers stay
		// in their inventory.
		e.setCancelled(true);
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void assignRatings(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// Only players with no Ratings entry get one, set to 0. The config is saved and then
		// reloaded from the same file, and failures are only printed.
		if(!plugin.ratingsConfig.contains("Ratings." + p.getName())) {
			plugin.ratingsConfig.set("Ratings." + p.getName(), 0);
			try {
				plugin.ratingsConfig.save(plugin.ratingsFile);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			try {
				plugin.ratingsConfig.load(plugin.ratingsFile);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
	
	@EventHandler(priority = EventPriority.MONITOR)
	public void assignSpleefStats(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// A player counts as new when no Players section exists under their name. Wins and Losses
		// both start at 0, followed by the same save-then-reload step.
		if(!plugin.userdataConfig.contains("Players." + p.getName())) {
			plugin.userdataConfig.set("Players." + p.getName() + ".Wins", 0);
			plugin.userdataConfig.set("Players." + p.getName() + ".Losses", 0);
			try {
				plugin.userdataConfig.save(plugin.userdataFile);
			} catch (IOException e1) {
				e1.printStackTrace();
			}
			
			try {
				plugin.userdataConfig.load(plugin.userdataFile);
			} catch (Exception e1) {
				e1.printStackTrace();
			}
		}
	}
}
