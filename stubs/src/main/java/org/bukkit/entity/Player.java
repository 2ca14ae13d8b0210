// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.entity;

import java.nio.charset.StandardCharsets;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.PlayerInventory;

/**
 * Keeps a player's name, location, permissions, inventory and last death in plain fields; Bukkit's
 * Player is an interface the server implements.
 */
public class Player implements Entity, CommandSender
{
	private final String name;
	private final Set<String> permissions;
	private final PlayerInventory inventory = new PlayerInventory();
	private Location location;
	private EntityDamageEvent lastDamageCause;
	private Player killer;

	public Player(String name, Location location, Collection<String> permissions)
	{
		this.name = name;
		this.location = location;
		this.permissions = new HashSet<>(permissions);
	}

	public String getName()
	{
		return name;
	}

	public String getDisplayName()
	{
		return name;
	}

	// as an offline-mode server makes it: the same for a name on every run
	public UUID getUniqueId()
	{
		return UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8));
	}

	public World getWorld()
	{
		return location.getWorld();
	}

	public Location getLocation()
	{
		return location;
	}

	public void setLocation(Location location)
	{
		this.location = location;
	}

	public boolean teleport(Location location)
	{
		this.location = location;
		Bukkit.getServer().print(name + " teleported to " + location);
		return true;
	}

	public boolean hasPermission(String permission)
	{
		// Exact set membership only; Bukkit also applies operator status and permission defaults.
		return permissions.contains(permission);
	}

	@Override
	public void sendMessage(String message)
	{
		Bukkit.getServer().print("[" + name + "] " + message);
	}

	public PlayerInventory getInventory()
	{
		return inventory;
	}

	public EntityDamageEvent getLastDamageCause()
	{
		return lastDamageCause;
	}

	public Player getKiller()
	{
		return killer;
	}

	public void die(EntityDamageEvent cause, Player killer)
	{
		this.lastDamageCause = cause;
		this.killer = killer;
	}

	@Override
	public String toString()
	{
		return name;
	}
}
