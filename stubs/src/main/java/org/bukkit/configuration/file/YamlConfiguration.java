// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

// Nested maps read and written by snakeyaml; a path such as "0.location.worldname" walks them by its dots.
public class YamlConfiguration
{
	private Map<String, Object> root = new LinkedHashMap<>();

	public void load(File file) throws IOException, InvalidConfigurationException
	{
		try(Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8))
		{
			Object data = new Yaml().load(reader);
			if(data != null && !(data instanceof Map))
			{
				throw new InvalidConfigurationException(file + " holds no map");
			}
			root = textKeys((Map<?, ?>) data);
		} catch(YAMLException e)
		{
			throw new InvalidConfigurationException(e.getMessage());
		}
	}

	// keys are text, so that an unquoted key such as 0 is found under "0"
	private static Map<String, Object> textKeys(Map<?, ?> map)
	{
		Map<String, Object> result = new LinkedHashMap<>();
		if(map != null)
		{
			for(Map.Entry<?, ?> entry : map.entrySet())
			{
				Object value = entry.getValue();
				result.put(String.valueOf(entry.getKey()), value instanceof Map ? textKeys((Map<?, ?>) value) : value);
			}
		}
		return result;
	}

	public void save(File file) throws IOException
	{
		DumperOptions options = new DumperOptions();
		options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
		Files.write(file.toPath(), new Yaml(options).dump(root).getBytes(StandardCharsets.UTF_8));
	}

	/**
	 * Bukkit returns the configuration section itself for an empty path, but here an empty path
	 * looks up the key "" and usually gives null.
	 */
	public Object get(String path)
	{
		Object node = root;
		for(String key : path.split("\\."))
		{
			if(!(node instanceof Map))
			{
				return null;
			}
			// A nested level comes back as a plain Map here, where Bukkit wraps it as a
			// ConfigurationSection; no defaults are consulted when a key is missing.
			node = ((Map<?, ?>) node).get(key);
		}
		return node;
	}

	@SuppressWarnings("unchecked")
	public void set(String path, Object value)
	{
		String[] keys = path.split("\\.");
		Map<String, Object> map = root;
		for(int i = 0; i < keys.length - 1; i++)
		{
			Object child = map.get(keys[i]);
			if(!(child instanceof Map))
			{
				if(value == null)
				{
					return;
				}
				child = new LinkedHashMap<String, Object>();
				map.put(keys[i], child);
			}
			map = (Map<String, Object>) child;
		}
		if(value == null)
		{
			map.remove(keys[keys.length - 1]);
		} else
		{
			map.put(keys[keys.length - 1], value);
		}
	}

	public String getString(String path)
	{
		Object value = get(path);
		return value == null ? null : value.toString();
	}

	public boolean getBoolean(String path)
	{
		Object value = get(path);
		return value instanceof Boolean && (Boolean) value;
	}

	public int getInt(String path)
	{
		Object value = get(path);
		return value instanceof Number ? ((Number) value).intValue() : 0;
	}
}
