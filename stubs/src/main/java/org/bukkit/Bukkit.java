// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;

public final class Bukkit
{
	private static Server server;

	public static void setServer(Server running)
	{
		server = running;
	}

	public static Server getServer()
	{
		return server;
	}

	public static Collection<Player> getOnlinePlayers()
	{
		return server.getOnlinePlayers();
	}

	public static World getWorld(String name)
	{
		return server.getWorld(name);
	}
}
