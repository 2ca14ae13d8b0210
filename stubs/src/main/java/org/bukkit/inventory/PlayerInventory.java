// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.inventory;

import org.bukkit.Material;

public class PlayerInventory
{
	private ItemStack itemInMainHand = new ItemStack(Material.AIR);

	public ItemStack getItemInMainHand()
	{
		return itemInMainHand;
	}

	/**
	 * A null stored here comes back as null, unlike Bukkit, which returns air.
	 */
	public void setItemInMainHand(ItemStack item)
	{
		itemInMainHand = item;
	}
}
