/*
 * Serves as the plugin's entry point and owns its YAML configurations: the main config, two
 * language files, the grave store, and an optional thirst data file from another plugin's folder.
 * onEnable sets the file paths, copies bundled defaults for missing files and loads everything.
 * Only after that does it register the command executor and listeners, which read these
 * configurations through the static getPlugin(). It then seeds per-world toggle keys for every
 * loaded world, and other classes write changes back through the save methods.
 */
package de.oblevo.gravestonespawn.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.World;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin
{
	/**
	 * Assigned first thing in onEnable; getPlugin() returns null before that.
	 */
	private static Main plugin;
	private File langDeFile = null;
	private File langEnFile = null;
	private YamlConfiguration langDe = new YamlConfiguration();
	private YamlConfiguration langEn = new YamlConfiguration();
	private File configFile = null;
	private YamlConfiguration cfg = new YamlConfiguration();
	private File graveFile = null;
	private YamlConfiguration gss = new YamlConfiguration();
	private YamlConfiguration thirstDataConfig = new YamlConfiguration();
	private File thirstDataFile = null;
	/**
	 * Becomes true only after all four required files have loaded, so onDisable skips saving if
	 * enabling failed partway.
	 */
	private boolean loaded = false;
	public void onEnable()
	{
		plugin = this;
		langDeFile = new File(plugin.getDataFolder(), "german.yml");
		langEnFile = new File(plugin.getDataFolder(), "english.yml");
		configFile = new File(plugin.getDataFolder(), "config.yml");
		graveFile = new File(plugin.getDataFolder(), "gravestonespawns.yml");
		// A relative path, resolved against the server's working directory rather than this
		// plugin's data folder.
		thirstDataFile = new File("plugins/Thirst/thirst_data.yml");
		mkdir();
		loadYamls();
		// Two separate instances are created; they share state only through the static map in the
		// command class.
		getCommand("gravestonespawn").setExecutor(new CMD_GravestoneSpawn());
		getServer().getPluginManager().registerEvents(new CMD_GravestoneSpawn(), this);
		getServer().getPluginManager().registerEvents(new EVENT_Listener(), this);
		// Only missing keys are set to false, so values already toggled by command are kept.
		// saveCon runs once for each key that was added.
		for(World world : Bukkit.getServer().getWorlds())
		{
			String worldS = world.getName();
			if(cfg.getString("GSS.worlds.gravestonespawnactive."+worldS) == null)
			{
				cfg.set("GSS.worlds.gravestonespawnactive."+worldS, false);
				saveCon();
			}
			if(cfg.getString("GSS.worlds.deathmessageactive."+worldS) == null)
			{
				cfg.set("GSS.worlds.deathmessageactive."+worldS, false);
				saveCon();
			}
		}
		getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "GravestoneSpawn" + ChatColor.WHITE + " is " + ChatColor.DARK_GREEN + "running" + ChatColor.WHITE + "!");
		getServer().getConsoleSender().sendMessage(ChatColor.GOLD + "GravestoneSpawn" + ChatColor.WHITE + " is " + ChatColor.DARK_GREEN  + "development " + ChatColor.WHITE + "by " + ChatColor.GOLD + "Thornquill" + ChatColor.WHITE + "!");
	}
	public void onDisable()
	{
		if(!loaded)
		{
			return;
		}
		// Grave data is not saved here; saveGrave writes it each time a command changes it.
		saveLangDe();
		saveLangEn();
		saveCon();
	}
	/**
	 * Copies each bundled default resource only when its target file is absent, leaving existing
	 * edits untouched. It also reports whether the thirst data file exists.
	 */
	private void mkdir()
	{
		if(!langDeFile.exists())
			saveResource("german.yml", false);
		if(!langEnFile.exists())
			saveResource("english.yml", false);
		if(!configFile.exists())
			saveResource("config.yml", false);
		if(!graveFile.exists())
			saveResource("gravestonespawns.yml", false);
		if(thirstDataFile.exists())
			getServer().getConsoleSender().sendMessage(ChatColor.RED + "thirst_data.yml is available! Hook up.");
	}
	public void saveLangDe()
	{
		try
		{
			langDe.save(langDeFile);
		} catch (IOException e)
		{
			e.printStackTrace();
		}

	}
	public void saveLangEn()
	{
		try
		{
			langEn.save(langEnFile);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public void saveCon()
	{
		try
		{
			cfg.save(configFile);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	public void saveGrave()
	{
		try
		{
			gss.save(graveFile);
		} catch (IOException e)
		{
			e.printStackTrace();
		}
	}
	/**
	 * A failure on any of the four required files throws IllegalStateException and aborts
	 * enabling. A failure on the optional thirst file only prints its stack trace.
	 */
	public void loadYamls()
	{
		try
		{
			cfg.load(configFile);
		} catch (IOException | InvalidConfigurationException e1)
		{
			throw new IllegalStateException("Could not load " + configFile, e1);
		}
		try
		{
			langDe.load(langDeFile);
		} catch (IOException | InvalidConfigurationException e)
		{
			throw new IllegalStateException("Could not load " + langDeFile, e);
		}
		try
		{
			langEn.load(langEnFile);
		} catch (IOException | InvalidConfigurationException e)
		{
			throw new IllegalStateException("Could not load " + langEnFile, e);
		}
		try
		{
			gss.load(graveFile);
		} catch (IOException | InvalidConfigurationException e)
		{
			throw new IllegalStateException("Could not load " + graveFile, e);
		}
		loaded = true;
		if(thirstDataFile.exists())
		{
			try
			{
				thirstDataConfig.load(thirstDataFile);
			} catch (IOException | InvalidConfigurationException e)
			{
				e.printStackTrace();
			}
		}
	}
	/**
	 * Chooses by the GSS.language config value, ignoring case. Any other value falls back to the
	 * main config itself, so message lookups are then made against config.yml.
	 */
	public YamlConfiguration lg()
	{
		if(cfg.getString("GSS.language").equalsIgnoreCase("german"))
		{
			return langDe;
		} else if(cfg.getString("GSS.language").equalsIgnoreCase("english"))
		{
			return langEn;
		} else
		{
			return cfg;
		}
	}
	public static Main getPlugin()
	{
		return plugin;
	}
	public YamlConfiguration cfg()
	{
		return cfg;
	}
	public YamlConfiguration gss()
	{
		return gss;
	}
	public YamlConfiguration getThirstData()
	{
		return thirstDataConfig;
	}
}
