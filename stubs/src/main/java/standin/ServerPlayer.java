// Stand-in server's player: prints what the plug-in sends it and does to it.
package standin;

import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Location;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class ServerPlayer extends Entity implements Player {

	private final String name;
	boolean op, teleported;
	private final PlayerInventory inventory = new PlayerInventory();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<PotionEffectType, PotionEffect>();

	ServerPlayer(String name, Location location) {
		super(location);
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public void sendMessage(String message) {
		System.out.println("[" + name + "] " + message);
	}

	/**
	 * Any permission string gives just the op flag in this stub, unlike Bukkit, which also checks
	 * permission defaults and attachments.
	 */
	public boolean hasPermission(String permission) {
		return op;
	}

	public Location getEyeLocation() {
		return getLocation().add(new Vector(0, 1.62, 0));
	}

	@Override
	public boolean teleport(Location location) {
		System.out.println(name + " teleported to " + location);
		teleported = true;
		return super.teleport(location);
	}

	// A move that is no teleport
	void moveTo(Location location) {
		super.teleport(location);
	}

	public PlayerInventory getInventory() {
		return inventory;
	}

	public void updateInventory() {
	}

	public ItemStack getItemInHand() {
		return inventory.getItemInHand();
	}

	/**
	 * The scoreboard is ignored in this stub, unlike Bukkit, which shows it to the player.
	 */
	public void setScoreboard(Scoreboard scoreboard) {
	}

	public boolean addPotionEffect(PotionEffect effect) {
		System.out.println(name + " gets " + effect);
		effects.put(effect.getType(), effect);
		return true;
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<PotionEffect>(effects.values());
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Egg throwEgg() {
		return launch(new Egg(this, getEyeLocation()));
	}

	// Sets the projectile flying where the player looks
	<T extends Projectile> T launch(T projectile) {
		projectile.setVelocity(getEyeLocation().getDirection().multiply(1.5));
		getWorld().projectiles.add(projectile);
		return projectile;
	}
}
