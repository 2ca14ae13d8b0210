// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public abstract class BukkitRunnable implements Runnable
{
	private long wait;
	private long period;
	private boolean cancelled;

	public void runTaskTimer(JavaPlugin plugin, long delay, long period)
	{
		this.wait = delay;
		this.period = period;
		plugin.getServer().schedule(this);
	}

	public void cancel()
	{
		cancelled = true;
	}

	// one server tick: runs the task when its time has come; false once it is cancelled
	public boolean tick()
	{
		if(!cancelled && --wait <= 0)
		{
			wait = period;
			run();
		}
		return !cancelled;
	}
}
