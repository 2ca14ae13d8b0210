// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.command;

public class PluginCommand extends Command
{
	private CommandExecutor executor;

	public PluginCommand(String usage)
	{
		super(usage);
	}

	public void setExecutor(CommandExecutor executor)
	{
		this.executor = executor;
	}

	// as on a real server: a command whose executor answers false, or that has none, shows the player its usage
	public void execute(CommandSender sender, String label, String[] args)
	{
		// Skips Bukkit's permission and plugin-enabled checks.
		if((executor == null || !executor.onCommand(sender, this, label, args)) && !getUsage().isEmpty())
		{
			sender.sendMessage(getUsage().replace("<command>", label));
		}
	}
}
