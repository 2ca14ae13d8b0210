// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
// The server itself: worlds named on the command line, the plug-ins in plugins/, and a console on standard input
// through which a person acts as the players.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Proxy;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitRunnable;

public class Server
{
	private final PrintStream out;
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<BukkitRunnable> tasks = new ArrayList<>();
	private final PluginManager pluginManager = new PluginManager();

	public Server(PrintStream out, String... worldNames)
	{
		this.out = out;
		for(String name : worldNames)
		{
			worlds.put(name, new World(name));
		}
		Bukkit.setServer(this);
	}

	// java -jar bukkit-standin.jar [world ...], run in the server's folder
	public static void main(String[] args) throws IOException, ReflectiveOperationException
	{
		Server server = new Server(System.out, args.length == 0 ? new String[] {"world"} : args);
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		for(File jar : jars == null ? new File[0] : jars)
		{
			server.enable(new URLClassLoader(new URL[] {jar.toURI().toURL()}, Server.class.getClassLoader()));
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		String line;
		while((line = in.readLine()) != null && !line.trim().equals("stop"))
		{
			server.console(line);
		}
		server.stop();
	}

	public void enable(ClassLoader loader) throws IOException, ReflectiveOperationException
	{
		JavaPlugin plugin = JavaPlugin.load(this, loader);
		plugins.add(plugin);
		// as on a real server, a plug-in whose start fails is reported and stays loaded, and is stopped with the others
		try
		{
			plugin.onEnable();
		} catch(RuntimeException e)
		{
			print("Error occurred while enabling " + plugin.getDataFolder().getName() + ": " + e + (e.getCause() == null ? "" : "\n  caused by " + e.getCause()));
		}
	}

	public void stop()
	{
		for(JavaPlugin plugin : plugins)
		{
			plugin.onDisable();
		}
		plugins.clear();
	}

	public void print(String text)
	{
		out.println(ChatColor.stripColor(text));
	}

	public Collection<World> getWorlds()
	{
		return worlds.values();
	}

	public World getWorld(String name)
	{
		return worlds.get(name);
	}

	public Collection<Player> getOnlinePlayers()
	{
		return players.values();
	}

	public PluginManager getPluginManager()
	{
		return pluginManager;
	}

	/**
	 * Only a lambda that prints messages, unlike Bukkit's ConsoleCommandSender, which also handles
	 * permissions and more.
	 */
	public CommandSender getConsoleSender()
	{
		return this::print;
	}

	public void schedule(BukkitRunnable task)
	{
		tasks.add(task);
	}

	// one console line; see README.md for the lines it takes
	public void console(String line)
	{
		String[] w = line.trim().split("\\s+");
		try
		{
			switch(w[0])
			{
				case "":
					break;
				case "join":
					Player joined = new Player(w[1], location(w, 0, 0), Arrays.asList(w).subList(6, w.length));
					players.put(w[1], joined);
					print(w[1] + " joined with UUID " + joined.getUniqueId());
					break;
				case "move":
					players.get(w[1]).setLocation(location(w, w.length > 7 ? Float.parseFloat(w[6]) : 0, w.length > 7 ? Float.parseFloat(w[7]) : 0));
					break;
				case "chat":
					chat(players.get(w[1]), w[2].substring(1), Arrays.copyOfRange(w, 3, w.length));
					break;
				case "hold":
					players.get(w[1]).getInventory().setItemInMainHand(new ItemStack(Material.valueOf(w[2])));
					break;
				case "place":
					block(worlds.get(w[1]), w, 2).setType(Material.valueOf(w[5]));
					break;
				case "click":
					Player clicking = players.get(w[1]);
					pluginManager.callEvent(new PlayerInteractEvent(clicking, Action.valueOf(w[2]), block(clicking.getWorld(), w, 3)));
					break;
				case "break":
					Block broken = block(players.get(w[1]).getWorld(), w, 2);
					pluginManager.callEvent(new BlockBreakEvent(broken, players.get(w[1])));
					broken.setType(Material.AIR);
					break;
				case "die":
					die(players.get(w[1]), DamageCause.valueOf(w[2]), w.length > 3 ? w[3] : null, w.length > 4 ? w[4] : null);
					break;
				case "respawn":
					Player p = players.get(w[1]);
					PlayerRespawnEvent respawn = new PlayerRespawnEvent(p, p.getWorld().getSpawnLocation());
					pluginManager.callEvent(respawn);
					p.setLocation(respawn.getRespawnLocation());
					print(w[1] + " respawned at " + respawn.getRespawnLocation());
					break;
				// Tasks advance only when a tick line is given, one step per tick, unlike a Bukkit
				// server, which ticks by itself about twenty times a second.
				case "tick":
					for(int i = Integer.parseInt(w[1]); i > 0; i--)
					{
						tasks.removeIf(task -> !task.tick());
					}
					break;
				default:
					print("Unknown console line: " + line);
			}
		} catch(RuntimeException e)
		{
			print("Error in '" + line + "': " + e);
		}
	}

	// <world> <x> <y> <z> from the third word of a join or move line on
	private Location location(String[] w, float yaw, float pitch)
	{
		return new Location(worlds.get(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]), Double.parseDouble(w[5]), yaw, pitch);
	}

	private static Block block(World world, String[] w, int at)
	{
		return world.getBlockAt(Integer.parseInt(w[at]), Integer.parseInt(w[at + 1]), Integer.parseInt(w[at + 2]));
	}

	private void chat(Player player, String label, String[] args)
	{
		for(JavaPlugin plugin : plugins)
		{
			PluginCommand command = plugin.getCommand(label);
			if(command != null)
			{
				command.execute(player, label, args);
				return;
			}
		}
		player.sendMessage("Unknown command. Type \"/help\" for help.");
	}

	// damager: an online player's name, who is then the killer, or an entity type; shooter: what shot the Arrow
	private void die(Player player, DamageCause cause, String damager, String shooter)
	{
		Player killer = damager == null ? null : players.get(damager);
		Entity by = killer != null ? killer : damager == null ? null : entity(damager, shooter == null ? null : entity(shooter, null));
		player.die(by == null ? new EntityDamageEvent(cause) : new EntityDamageByEntityEvent(by, cause), killer);
		PlayerDeathEvent death = new PlayerDeathEvent(player, player.getName() + " died");
		pluginManager.callEvent(death);
		if(death.getDeathMessage() != null && !death.getDeathMessage().isEmpty())
		{
			print(death.getDeathMessage());
		}
	}

	private static Entity entity(String type, Entity shooter)
	{
		try
		{
			Class<?> kind = Class.forName("org.bukkit.entity." + type);
			// The proxy answers only getShooter, equals, hashCode and toString. Every other method
			// gives null, and one with a primitive return type then throws NullPointerException,
			// unlike a Bukkit entity, which returns real values.
			return (Entity) Proxy.newProxyInstance(Server.class.getClassLoader(), new Class<?>[] {kind}, (proxy, method, args) ->
			{
				switch(method.getName())
				{
					case "getShooter":
						return shooter;
					case "equals":
						return proxy == args[0];
					case "hashCode":
						return System.identityHashCode(proxy);
					case "toString":
						return type;
					default:
						return null;
				}
			});
		} catch(ClassNotFoundException e)
		{
			throw new IllegalArgumentException("No entity type " + type);
		}
	}
}
