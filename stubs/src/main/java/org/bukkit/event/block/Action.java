// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.event.block;

public enum Action
{
	LEFT_CLICK_BLOCK, RIGHT_CLICK_BLOCK
}
