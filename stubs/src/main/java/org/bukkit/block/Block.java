// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.block;

import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;

public class Block
{
	private final World world;
	private final int x;
	private final int y;
	private final int z;
	private Material type = Material.AIR;
	private String[] lines = {"", "", "", ""};

	/**
	 * Bukkit's Block is an interface whose blocks come from a world; this stub is a class built
	 * directly.
	 */
	public Block(World world, int x, int y, int z)
	{
		this.world = world;
		this.x = x;
		this.y = y;
		this.z = z;
	}

	public Material getType()
	{
		return type;
	}

	public void setType(Material type)
	{
		this.type = type;
	}

	public Location getLocation()
	{
		return new Location(world, x, y, z);
	}

	public BlockState getState()
	{
		return type == Material.SIGN || type == Material.SIGN_POST ? new Sign(this, lines.clone()) : new BlockState();
	}

	void setLines(String[] lines)
	{
		this.lines = lines.clone();
	}
}
