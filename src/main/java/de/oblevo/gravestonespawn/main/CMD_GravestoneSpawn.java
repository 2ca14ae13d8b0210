/*
 * Runs the /gravestonespawn subcommands and a bone-click listener, which together manage numbered
 * grave spawn points in the plugin's grave YAML and per-world toggles in its config. Holding a
 * bone and right-clicking a block remembers that block for the player. The later 'sign' subcommand
 * reads the remembered block and attaches it to a grave. Each subcommand checks its own permission
 * and argument count, edits the shared configuration taken from Main, saves the matching file, and
 * replies with a language-file message after converting '&' colour codes.
 */
package de.oblevo.gravestonespawn.main;

import java.util.HashMap;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.player.PlayerInteractEvent;

public class CMD_GravestoneSpawn implements CommandExecutor, Listener
{
	/**
	 * Static so that the instance registered as command executor and the separate instance
	 * registered as listener see the same remembered block for each player.
	 */
	private static HashMap<Player, Location> signPoint = new HashMap<Player, Location>();
	/**
	 * Messages come from whichever YAML Main.lg() picks for the configured language.
	 */
	private YamlConfiguration lg()
	{
		return Main.getPlugin().lg();
	}
	/**
	 * Returns false for non-player senders, an empty argument list, unknown subcommands and most
	 * rejected inputs, which makes Bukkit show the command's usage. Returns true once a subcommand
	 * has done its work.
	 */
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args)
	{
		if(!(sender instanceof Player))
		{
			return false;
		}
		Player p = (Player) sender; 
		if(args.length == 0)
		{
			return false;
		}
		if(args[0].equals("add"))
		{
			if(!p.hasPermission("gravestonespawn.add"))
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg1")));
				return false;
			}
			// Scans upward from index 0 for the first index with no worldname key. Removed graves
			// keep worldname 'none', which is not null, so they still count as used. For example,
			// with indices 0 and 1 present, grave ends at 2.
			int grave = 0;
			int maxGrave = 1000;
			// find the first unused grave index
			while(grave<=maxGrave)
			{
				if(gss().get(grave+".location.worldname") != null)
				{
					grave++;
				} else
				{
					break;
				}
			}
			// A new grave starts with no sign: the flag is false and the location is the 'none'
			// placeholder that the info subcommand checks for.
			gss().set(grave+".location.worldname", p.getWorld().getName());
			gss().set(grave+".location.location", Workshop.setStringLocation(p.getLocation()));
			gss().set(grave+".sign.boolean", false);
			gss().set(grave+".sign.location", "none");
			// Written to disk at once, so the grave file matches the in-memory configuration after
			// each add.
			Main.getPlugin().saveGrave();
			p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg3").replaceAll("%alpha%", String.valueOf(grave))));
			return true;
		}
		if(args[0].equals("remove"))
		{
			if(!p.hasPermission("gravestonespawn.remove"))
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg1")));
				return false;
			}
			if(args.length != 2)
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg2")));
				return false;
			}
			// A grave counts as missing when its worldname is absent or is the 'none' marker that
			// remove leaves behind.
			if(gss().getString(args[1]+".location.worldname") == null || gss().getString(args[1]+".location.worldname").equals("none"))
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg4")));
				return false;
			}
			// The keys are set to 'none' instead of deleting the section, so add keeps skipping
			// this index and never reuses its number.
			gss().set(args[1]+".location.worldname", "none");
			gss().set(args[1]+".location.location", "none");
			gss().set(args[1]+".sign.boolean", null);
			gss().set(args[1]+".sign.loaction", null);
			Main.getPlugin().saveGrave();
			p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg5").replaceAll("%alpha%", args[1])));
			return true;
		}
		if(args[0].equals("info"))
		{
			if(!p.hasPermission("gravestonespawn.info"))
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg1")));
				return false;
			}
			if(args.length != 2)
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg2")));
				return false;
			}
			if(gss().getString(args[1]+".location.worldname") == null || gss().getString(args[1]+".location.worldname").equals("none"))
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg4")));
				return false;
			}
			p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg6")));
			p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg7").replaceAll("%alpha%",args[1])));
			// Workshop.getLocationString turns the stored location string into the text put in
			// place of %alpha%.
			p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg8").replaceAll("%alpha%",Workshop.getLocationString(gss().getString(args[1]+".location.location")))));
			p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg9").replaceAll("%alpha%",String.valueOf(gss().getBoolean(args[1]+".sign.boolean")))));
			// A sign location of 'none' means no sign is attached, so the no-sign message is sent
			// instead of coordinates.
			if(gss().getString(args[1]+".sign.location").contentEquals("none"))
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg10")));
			} else
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg11").replaceAll("%alpha%", Workshop.getLocationString(gss().getString(args[1]+".sign.location")))));
			}
			return true;
		}
		if(args[0].equals("sign"))
		{
			if(!p.hasPermission("gravestonespawn.sign"))
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg1")));
				return false;
			}
			if(args.length != 2)
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg2")));
				return false;
			}
			// A sign can only be toggled after this player has right-clicked a block with a bone.
			// Otherwise false is returned without a message.
			if(signPoint.get(p) == null)
			{
				return false;
			}
			// The sign flag works as a toggle. When it is false, the remembered block location is
			// attached; when it is true, the location is cleared back to 'none'. Both branches
			// send msg12.
			if(gss().getBoolean(args[1]+".sign.boolean") == false)
			{
				if(signPoint.get(p) != null)
				{
					gss().set(args[1]+".sign.boolean", true);
					gss().set(args[1]+".sign.location", Workshop.setStringLocation(signPoint.get(p)));
					Main.getPlugin().saveGrave();
					p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg12").replaceAll("%alpha%", args[1])));
				}
			} else
			{
				if(gss().getBoolean(args[1]+".sign.boolean") == true)
				{
					gss().set(args[1]+".sign.boolean", false);
					gss().set(args[1]+".sign.location", "none");
					Main.getPlugin().saveGrave();
					p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg12").replaceAll("%alpha%", args[1])));
					
				}
			}
			return true;
		}
		if(args[0].equals("tp"))
		{
			if(!p.hasPermission("gravestonespawn.tp"))
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg1")));
				return false;
			}
			if(args.length != 2)
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg2")));
				return false;
			}
			if(gss().getString(args[1]+".location.worldname") == null || gss().getString(args[1]+".location.worldname").equals("none"))
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg4")));
				return false;
			}
			// Workshop.getLocation rebuilds a Location from the stored string, which is the
			// teleport target.
			p.teleport(Workshop.getLocation(gss().getString(args[1]+".location.location")));
			p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg14").replaceAll("%alpha%", args[1])));
			return true;
		}
		// Toggles a per-world flag for the sender's current world, with the flag chosen by
		// args[1]. An unrecognised second argument matches neither branch and still returns true.
		if(args[0].equals("world"))
		{
			if(args.length < 2)
			{
				p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg2")));
				return false;
			}
			if(args[1].equals("gravestone"))
			{
				if(!p.hasPermission("gravestonespawn.world"))
				{
					p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg1")));
					return false;
				}
				// getBoolean reads a missing key as false, so the first toggle in a new world
				// switches the flag on.
				if(cfg().getBoolean("GSS.worlds.gravestonespawnactive."+ p.getWorld().getName()) == false)
				{
					cfg().set("GSS.worlds.gravestonespawnactive."+ p.getWorld().getName(), true);
					Main.getPlugin().saveCon();
					p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg15").replaceAll("%alpha%", p.getWorld().getName())));
				} else
				{
					if(cfg().getBoolean("GSS.worlds.gravestonespawnactive."+ p.getWorld().getName()) == true)
					{
						cfg().set("GSS.worlds.gravestonespawnactive."+ p.getWorld().getName(), false);
						Main.getPlugin().saveCon();
						p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg16").replaceAll("%alpha%", p.getWorld().getName())));
						
					}
				}
			} else
			{
				if(args[1].equals("deathmessage"))
				{
					if(!p.hasPermission("gravestonespawn.world"))
					{
						p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg1")));
						return false;
					}
					if(cfg().getBoolean("GSS.worlds.deathmessageactive."+ p.getWorld().getName()) == false)
					{
						cfg().set("GSS.worlds.deathmessageactive."+ p.getWorld().getName(), true);
						Main.getPlugin().saveCon();
						p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg17").replaceAll("%alpha%", p.getWorld().getName())));
					} else
					{
						if(cfg().getBoolean("GSS.worlds.deathmessageactive."+ p.getWorld().getName()) == true)
						{
							cfg().set("GSS.worlds.deathmessageactive."+ p.getWorld().getName(), false);
							Main.getPlugin().saveCon();
							p.sendMessage(tl(lg().getString("GSS.cmd.gravestonespawn.msg18").replaceAll("%alpha%", p.getWorld().getName())));
							
						}
					}
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Every interaction is cancelled while a player with the set permission holds a bone in the
	 * main hand, so the bone works only as a marking tool. A right-click on a block records that
	 * block for the player and replaces any earlier one.
	 */
	@EventHandler
	public void onPlayerInteract(PlayerInteractEvent event)
	{
		if(!event.getPlayer().hasPermission("gravestonespawn.set"))
		{
			return;
		}
		if(event.getPlayer().getInventory().getItemInMainHand().getType() == Material.BONE)
		{
			event.setCancelled(true);
			Action action = event.getAction();
			if(action == Action.RIGHT_CLICK_BLOCK || action == Action.LEFT_CLICK_BLOCK)
			{
				if(action == Action.RIGHT_CLICK_BLOCK)
				{
					signPoint.put(event.getPlayer(),event.getClickedBlock().getLocation());
					event.getPlayer().sendMessage(tl(lg().getString("GSS.event.playerinteract.msg1")));
				} else if(action == Action.LEFT_CLICK_BLOCK)
				{
					return;
				}
			}
		}
	}
	/**
	 * The argument is the message text itself, not a config path. '&' codes are turned into chat
	 * formatting.
	 */
	public String tl(String path)
	{
		return ChatColor.translateAlternateColorCodes('&', path);
	}
	public YamlConfiguration gss()
	{
		return Main.getPlugin().gss();
	}
	public YamlConfiguration cfg()
	{
		return Main.getPlugin().cfg();
	}
}
