// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.command;

public class Command
{
	private final String usage;

	protected Command(String usage)
	{
		this.usage = usage;
	}

	public String getUsage()
	{
		return usage;
	}
}
