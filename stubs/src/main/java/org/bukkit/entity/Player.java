// Stand-in for Bukkit's Player: the members the plug-in calls; standin.ServerPlayer is the one kind.
package org.bukkit.entity;

import java.util.Collection;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;

/**
 * Declares only these members and extends only CommandSender, unlike Bukkit's Player, which is
 * also an Entity.
 */
public interface Player extends CommandSender {

	String getName();

	boolean hasPermission(String permission);

	Location getLocation();

	Location getEyeLocation();

	World getWorld();

	boolean teleport(Location location);

	PlayerInventory getInventory();

	void updateInventory();

	ItemStack getItemInHand();

	void setScoreboard(Scoreboard scoreboard);

	boolean addPotionEffect(PotionEffect effect);

	Collection<PotionEffect> getActivePotionEffects();

	void removePotionEffect(PotionEffectType type);

	Egg throwEgg();
}
