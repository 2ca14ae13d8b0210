// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.event.player;

import org.bukkit.block.Block;
import org.bukkit.entity.Player;
import org.bukkit.event.block.Action;

public class PlayerInteractEvent
{
	private final Player player;
	private final Action action;
	private final Block clickedBlock;

	public PlayerInteractEvent(Player player, Action action, Block clickedBlock)
	{
		this.player = player;
		this.action = action;
		this.clickedBlock = clickedBlock;
	}

	public Player getPlayer()
	{
		return player;
	}

	public Action getAction()
	{
		return action;
	}

	public Block getClickedBlock()
	{
		return clickedBlock;
	}

	// nothing in this stand-in acts on a click, so there is nothing to cancel
	public void setCancelled(boolean cancel)
	{
	}
}
