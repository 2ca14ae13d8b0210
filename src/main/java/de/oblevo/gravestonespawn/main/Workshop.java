package de.oblevo.gravestonespawn.main;

import org.bukkit.Bukkit;
import org.bukkit.Location;

public class Workshop
{
	// world,x,y,z,yaw,pitch: the text a grave and its sign are kept as in gravestonespawns.yml
	public static String setStringLocation(Location loc)
	{
		String alpha = loc.getWorld().getName() + "," + loc.getX() + "," + loc.getY() + "," + loc.getZ() + "," + loc.getYaw() + "," + loc.getPitch();
		return alpha;
	}
	// null for "none" or null, which graves without a sign hold
	public static Location getLocation(String path)
	{
		if(path == null || path.equals("none"))
		{
			return null;
		}
		String[] alpha = path.split(",");
		return new Location(Bukkit.getWorld(alpha[0]), Double.parseDouble(alpha[1]), Double.parseDouble(alpha[2]), Double.parseDouble(alpha[3]),
				Float.parseFloat(alpha[4]), Float.parseFloat(alpha[5]));
	}
	public static String getLocationString(String path)
	{
		if(path == null || path.equals("none"))
		{
			return "none";
		}
		String[] alpha = path.split(",");
		return alpha[0] + " X: " + alpha[1] + " Y: " + alpha[2] + " Z: " + alpha[3];
	}
}
