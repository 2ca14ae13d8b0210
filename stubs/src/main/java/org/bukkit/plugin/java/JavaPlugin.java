// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.yaml.snakeyaml.Yaml;

public class JavaPlugin
{
	private Server server;
	private ClassLoader loader;
	private String name;
	private final Map<String, PluginCommand> commands = new HashMap<>();

	// reads plugin.yml through the loader, as a server does for each jar in plugins/, and creates the main class
	public static JavaPlugin load(Server server, ClassLoader loader) throws IOException, ReflectiveOperationException
	{
		Map<String, Object> description;
		try(InputStream in = loader.getResourceAsStream("plugin.yml"))
		{
			description = new Yaml().load(in);
		}
		JavaPlugin plugin = (JavaPlugin) Class.forName((String) description.get("main"), true, loader).getDeclaredConstructor().newInstance();
		plugin.server = server;
		plugin.loader = loader;
		plugin.name = (String) description.get("name");
		@SuppressWarnings("unchecked")
		Map<String, Map<String, Object>> commands = (Map<String, Map<String, Object>>) description.get("commands");
		if(commands != null)
		{
			for(Map.Entry<String, Map<String, Object>> command : commands.entrySet())
			{
				Object usage = command.getValue() == null ? null : command.getValue().get("usage");
				plugin.commands.put(command.getKey(), new PluginCommand(usage == null ? "" : usage.toString()));
			}
		}
		return plugin;
	}

	public void onEnable()
	{
	}

	public void onDisable()
	{
	}

	public Server getServer()
	{
		return server;
	}

	public File getDataFolder()
	{
		return new File("plugins", name);
	}

	public PluginCommand getCommand(String name)
	{
		// The lookup uses the exact name given, whereas Bukkit lower-cases the name before finding
		// the command.
		return commands.get(name);
	}

	public void saveResource(String resourcePath, boolean replace)
	{
		File file = new File(getDataFolder(), resourcePath);
		// An existing file is kept without a word here; Bukkit also keeps it but logs a warning
		// that it already exists.
		if(file.exists() && !replace)
		{
			return;
		}
		try(InputStream in = loader.getResourceAsStream(resourcePath))
		{
			if(in == null)
			{
				throw new IllegalArgumentException("The plug-in holds no resource " + resourcePath);
			}
			file.getParentFile().mkdirs();
			Files.copy(in, file.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
		} catch(IOException e)
		{
			server.print("Could not save " + file + ": " + e);
		}
	}
}
