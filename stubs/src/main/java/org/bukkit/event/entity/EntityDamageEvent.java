// Stand-in for the Bukkit server API (no Minecraft server runs here): written from how GravestoneSpawn calls it.
package org.bukkit.event.entity;

public class EntityDamageEvent
{
	public enum DamageCause
	{
		BLOCK_EXPLOSION, CONTACT, CRAMMING, CUSTOM, DRAGON_BREATH, DROWNING, ENTITY_ATTACK, ENTITY_EXPLOSION,
		ENTITY_SWEEP_ATTACK, FALL, FALLING_BLOCK, FIRE, FIRE_TICK, FLY_INTO_WALL, HOT_FLOOR, LAVA, LIGHTNING, MAGIC,
		MELTING, POISON, PROJECTILE, STARVATION, SUFFOCATION, SUICIDE, THORNS, VOID, WITHER
	}

	private final DamageCause cause;

	public EntityDamageEvent(DamageCause cause)
	{
		this.cause = cause;
	}

	public DamageCause getCause()
	{
		return cause;
	}
}
