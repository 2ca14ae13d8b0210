// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.configuration;

public class InvalidConfigurationException extends Exception
{
	private static final long serialVersionUID = 1L;

	public InvalidConfigurationException(String message)
	{
		super(message);
	}
}
