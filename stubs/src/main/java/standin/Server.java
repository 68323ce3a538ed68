// Stand-in server: a world of its own, the WorldEdit stand-in and the plug-in, driven by console lines (see README).
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Block;
import org.bukkit.block.BlockState;
import org.bukkit.block.Sign;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Egg;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.entity.Snowball;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.SignChangeEvent;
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
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitScheduler;

import com.sk89q.worldedit.bukkit.WorldEditPlugin;

public class Server {

	private static final CommandSender console = message -> System.out.println("[console] " + message);
	private static World world;
	private static WorldEditPlugin worldEdit;
	private static JavaPlugin plugin;

	public static void main(String[] args) throws Exception {
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8"));
		run(new File(args.length > 0 ? args[0] : "server"), new BufferedReader(new InputStreamReader(System.in, "UTF-8")));
	}

	public static void run(File folder, BufferedReader in) throws Exception {
		world = new World("world");
		Bukkit.worlds = new HashMap<String, World>();
		Bukkit.worlds.put("world", world);
		Bukkit.players = new HashMap<String, Player>();
		Bukkit.pluginManager = new PluginManager();
		Bukkit.scheduler = new BukkitScheduler();
		worldEdit = new WorldEditPlugin();
		Bukkit.pluginManager.plugins.put("WorldEdit", worldEdit);
		// The world file holds a fill line for each block that is not AIR
		File worldFile = new File(folder, "world.txt");
		if (worldFile.exists())
			for (String line : Files.readAllLines(worldFile.toPath()))
				handle(line);
		YamlConfiguration pluginYml = YamlConfiguration.loadConfiguration(new File(Server.class.getResource("/plugin.yml").toURI()));
		plugin = (JavaPlugin) load(pluginYml.getString("main")).getDeclaredConstructor().newInstance();
		plugin.init(new File(folder, "plugins/" + pluginYml.getString("name")), pluginYml);
		Bukkit.pluginManager.plugins.put(pluginYml.getString("name"), plugin);
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");)
			try {
				handle(line.trim());
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
		plugin.onDisable();
		List<String> lines = new ArrayList<String>();
		for (BlockState state : world.blocks.values()) {
			Location l = state.getBlock().getLocation();
			String at = l.getBlockX() + " " + l.getBlockY() + " " + l.getBlockZ();
			lines.add("fill " + at + " " + at + " " + state.getType() + " " + state.getRawData());
		}
		Files.write(worldFile.toPath(), lines);
	}

	// Each start loads the plug-in's classes anew, as a host does, so that none of their static state outlives a stop
	private static Class<?> load(String main) throws ClassNotFoundException {
		String pack = main.substring(0, main.lastIndexOf('.') + 1);
		return new ClassLoader(Server.class.getClassLoader()) {
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				if (!name.startsWith(pack))
					return super.loadClass(name, resolve);
				if (findLoadedClass(name) != null)
					return findLoadedClass(name);
				try {
					byte[] bytes = Files.readAllBytes(Paths.get(getResource(name.replace('.', '/') + ".class").toURI()));
					return defineClass(name, bytes, 0, bytes.length);
				} catch (Exception e) {
					throw new ClassNotFoundException(name, e);
				}
			}
		}.loadClass(main);
	}

	private static void handle(String line) {
		String[] w = line.split(" +");
		if (line.startsWith("/")) {
			command(console, line.substring(1));
			return;
		}
		switch (w[0]) {
		case "":
			return;
		case "join":
			// Every player joins at 0, 64, 0 in the one world, whatever spot they left.
			ServerPlayer joined = new ServerPlayer(w[1], new Location(world, 0, 64, 0));
			Bukkit.players.put(w[1], joined);
			call(new PlayerJoinEvent(joined));
			return;
		case "quit":
			call(new PlayerQuitEvent(player(w[1])));
			Bukkit.players.remove(w[1]);
			return;
		case "op":
			player(w[1]).op = true;
			return;
		case "fill":
			for (int x = Math.min(i(w[1]), i(w[4])); x <= Math.max(i(w[1]), i(w[4])); x++)
				for (int y = Math.min(i(w[2]), i(w[5])); y <= Math.max(i(w[2]), i(w[5])); y++)
					for (int z = Math.min(i(w[3]), i(w[6])); z <= Math.max(i(w[3]), i(w[6])); z++) {
						world.getBlockAt(x, y, z).setType(Material.valueOf(w[7]));
						world.getBlockAt(x, y, z).setData(w.length > 8 ? Byte.parseByte(w[8]) : 0);
					}
			return;
		case "block":
			BlockState state = block(w, 1).getState();
			System.out.println(state.getType() + " " + state.getRawData()
					+ (state instanceof Sign ? " " + String.join("|", ((Sign) state).getLines()) : ""));
			return;
		case "inv":
			List<String> items = new ArrayList<String>();
			ItemStack[] contents = player(w[1]).getInventory().getContents();
			for (int slot = 0; slot < contents.length; slot++)
				if (contents[slot] != null)
					items.add(slot + ": " + contents[slot]);
			System.out.println(w[1] + " holds " + items + ", armour " + Arrays.toString(player(w[1]).getInventory().getArmorContents()));
			return;
		case "wait":
			for (int tick = 0; tick < Double.parseDouble(w[1]) * 20; tick++) {
				Bukkit.scheduler.tick();
				fly();
			}
			return;
		}
		ServerPlayer p = player(w[0]);
		if (w[1].startsWith("/")) {
			String message = line.substring(w[0].length()).trim();
			// Only player lines fire this event; console commands go straight to the executor,
			// with no ServerCommandEvent as Bukkit fires.
			if (call(new PlayerCommandPreprocessEvent(p, message)))
				command(p, message.substring(1));
			return;
		}
		switch (w[1]) {
		case "tp":
			Location to = new Location(world, d(w[2]), d(w[3]), d(w[4]), w.length > 6 ? (float) d(w[5]) : 0, w.length > 6 ? (float) d(w[6]) : 0);
			p.teleported = false;
			// A handler's teleport wins over the move
			if (call(new PlayerMoveEvent(p, to)) && !p.teleported)
				p.moveTo(to);
			return;
		case "select":
			worldEdit.select(p, block(w, 2).getLocation(), block(w, 5).getLocation());
			return;
		case "sign":
			Block sign = block(w, 2);
			sign.setType(Material.WALL_SIGN);
			sign.setData(Byte.parseByte(w[5]));
			String[] lines = { "", "", "", "" }, given = line.split(" +", 7)[6].split("\\|");
			System.arraycopy(given, 0, lines, 0, Math.min(4, given.length));
			if (call(new SignChangeEvent(sign, p, lines)) && sign.getState() instanceof Sign) {
				Sign written = (Sign) sign.getState();
				for (int i = 0; i < 4; i++)
					written.setLine(i, lines[i]);
				written.update();
			}
			return;
		case "click":
			call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(w, 2)));
			return;
		case "use":
			call(new PlayerInteractEvent(p, Action.RIGHT_CLICK_AIR, null));
			return;
		case "give":
			p.getInventory().addItem(new ItemStack(Material.valueOf(w[2])));
			return;
		case "hold":
			p.getInventory().setHeldItemSlot(i(w[2]));
			return;
		case "break":
			if (call(new BlockBreakEvent(block(w, 2), p)))
				block(w, 2).setType(Material.AIR);
			return;
		case "throw":
			Material held = p.getItemInHand().getType();
			if (held != Material.SNOW_BALL && held != Material.EGG) {
				System.out.println(w[0] + " holds nothing to throw");
				return;
			}
			p.getInventory().setItemInHand(null);
			Projectile thrown = p.launch(held == Material.EGG ? new Egg(p, p.getEyeLocation()) : new Snowball(p, p.getEyeLocation()));
			if (call(new ProjectileLaunchEvent(thrown)))
				System.out.println(w[0] + " threw " + held + " at velocity " + thrown.getVelocity());
			else
				world.projectiles.remove(thrown);
			return;
		case "drop":
			call(new PlayerDropItemEvent(p));
			return;
		case "hurt":
			call(new EntityDamageEvent(p));
			return;
		case "hunger":
			call(new FoodLevelChangeEvent(p));
			return;
		}
		System.out.println("unknown console line: " + line);
	}

	// A tick of flight for each projectile: it hits the first block in its way that is not AIR
	private static void fly() {
		for (Projectile projectile : new ArrayList<Projectile>(world.projectiles)) {
			Location at = projectile.getLocation();
			boolean hit = false;
			// Projectiles keep their launch velocity with no gravity or drag, unlike the game;
			// each tick moves ten steps of a tenth of the velocity, so velocity 1,0,0 covers one
			// block per tick, and only blocks are hit, never players.
			for (int step = 0; step < 10 && !hit; step++)
				hit = at.add(projectile.getVelocity().multiply(0.1)).getBlock().getType() != Material.AIR;
			// With nothing hit, it is removed on its 101st tick and fires no event.
			if (!hit && projectile.ticks++ < 100) {
				projectile.teleport(at);
				continue;
			}
			world.projectiles.remove(projectile);
			if (hit) {
				call(new ProjectileHitEvent(projectile));
				if (projectile instanceof Egg) {
					PlayerEggThrowEvent eggThrow = new PlayerEggThrowEvent(projectile.getShooter());
					// This fires only once the egg hits a block, after ProjectileHitEvent;
					// hatching is printed, but no chicken appears.
					call(eggThrow);
					System.out.println("egg hatches: " + eggThrow.isHatching());
				}
			}
		}
	}

	private static void command(CommandSender sender, String text) {
		String[] words = text.split(" +");
		// Only the plug-in's own plugin.yml commands are found, by lower-cased name, with no
		// aliases; any other word gets Unknown command.
		PluginCommand command = plugin.getCommand(words[0].toLowerCase());
		if (command == null)
			sender.sendMessage("Unknown command: " + words[0]);
		else
			command.execute(sender, words[0], Arrays.copyOfRange(words, 1, words.length));
	}

	// Fires the event; false, and "cancelled" printed, when it comes back cancelled
	private static boolean call(Event event) {
		Bukkit.pluginManager.callEvent(event);
		if (event.isCancelled())
			System.out.println("cancelled");
		return !event.isCancelled();
	}

	private static ServerPlayer player(String name) {
		ServerPlayer player = (ServerPlayer) Bukkit.getPlayer(name);
		if (player == null)
			throw new IllegalArgumentException("no player " + name);
		return player;
	}

	private static Block block(String[] w, int at) {
		return world.getBlockAt(i(w[at]), i(w[at + 1]), i(w[at + 2]));
	}

	private static int i(String number) {
		return Integer.parseInt(number);
	}

	private static double d(String number) {
		return Double.parseDouble(number);
	}
}
