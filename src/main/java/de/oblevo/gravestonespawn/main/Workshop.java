package de.oblevo.gravestonespawn.main;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Workshop
{
	// world,x,y,z,yaw,pitch: the text a grave and its sign are kept as in gravestonespawns.yml
	public static String setStringLocation(Location loc)
	{
		return loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ() + "," + loc.getYaw() + "," + loc.getPitch();
	}
	// null for "none" or null, which graves without a sign hold
	public static Location getLocation(String path)
	{
		if(path == null || path.equals("none"))
		{
			return null;
		}
		String[] parts = path.split(",");
		// A world name that is not loaded gives a Location with a null world.
		return new Location(Bukkit.getWorld(parts[0]), Double.parseDouble(parts[1]), Double.parseDouble(parts[2]), Double.parseDouble(parts[3]),
				Float.parseFloat(parts[4]), Float.parseFloat(parts[5]));
	}
	/**
	 * This is the readable form shown by info, and it drops yaw and pitch. For example,
	 * "world,10.0,64.0,10.0,0.0,0.0" becomes "world X: 10.0 Y: 64.0 Z: 10.0".
	 */
	public static String getLocationString(String path)
	{
		if(path == null || path.equals("none"))
		{
			return "none";
		}
		String[] parts = path.split(",");
		return parts[0] + " X: " + parts[1] + " Y: " + parts[2] + " Z: " + parts[3];
	}
}
