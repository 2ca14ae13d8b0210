// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.block;

import org.bukkit.Bukkit;

public class Sign extends BlockState
{
	private final Block block;
	private final String[] lines;

	Sign(Block block, String[] lines)
	{
		this.block = block;
		this.lines = lines;
	}

	public void setLine(int index, String line)
	{
		lines[index] = line;
	}

	public boolean update(boolean force)
	{
		block.setLines(lines);
		Bukkit.getServer().print("Sign at " + block.getLocation() + ": " + String.join(" | ", lines));
		return true;
	}
}
