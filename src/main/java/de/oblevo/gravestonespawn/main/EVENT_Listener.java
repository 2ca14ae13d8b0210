/*
 * Tracks where and how each player died, sends them back to the nearest recorded grave when they
 * respawn, writes an epitaph on that grave's sign, unlinks a grave when its sign is broken, and
 * replaces the vanilla death message with configurable ones. onDeath fills three player-keyed maps
 * (death location, damage cause, killer label) and onSpawn reads them, so a PlayerDeathEvent must
 * come before the PlayerRespawnEvent for a grave respawn to happen. Grave records come from gss(),
 * on/off switches from cfg(), text templates from lg() and thirst values from thirst(), all
 * fetched from Main.getPlugin() on every call. onDeathforMessage stands apart: it works out its
 * own killer label and then loops over online players once per damage cause.
 */
package de.oblevo.gravestonespawn.main;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.block.Sign;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Arrow;
import org.bukkit.entity.Blaze;
import org.bukkit.entity.CaveSpider;
import org.bukkit.entity.Creeper;
import org.bukkit.entity.ElderGuardian;
import org.bukkit.entity.EnderDragon;
import org.bukkit.entity.Enderman;
import org.bukkit.entity.Endermite;
import org.bukkit.entity.Entity;
import org.bukkit.entity.Evoker;
import org.bukkit.entity.Ghast;
import org.bukkit.entity.Guardian;
import org.bukkit.entity.Husk;
import org.bukkit.entity.Illusioner;
import org.bukkit.entity.IronGolem;
import org.bukkit.entity.MagmaCube;
import org.bukkit.entity.PigZombie;
import org.bukkit.entity.Player;
import org.bukkit.entity.PolarBear;
import org.bukkit.entity.Silverfish;
import org.bukkit.entity.Skeleton;
import org.bukkit.entity.Slime;
import org.bukkit.entity.Spider;
import org.bukkit.entity.Stray;
import org.bukkit.entity.Vex;
import org.bukkit.entity.Vindicator;
import org.bukkit.entity.Witch;
import org.bukkit.entity.Wither;
import org.bukkit.entity.WitherSkeleton;
import org.bukkit.entity.Wolf;
import org.bukkit.entity.Zombie;
import org.bukkit.entity.ZombieVillager;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class EVENT_Listener implements Listener
{
	/**
	 * Death position per player, written by onDeath for deaths in any world and read by onSpawn.
	 * An entry is replaced on the next death and is never removed in this listener, so it outlives
	 * the respawn that used it.
	 */
	private HashMap<Player, Location> deathLocation = new HashMap<>();
	/**
	 * DamageCause of the player's last damage at death. The delayed sign task in onSpawn reads it
	 * to choose the fourth sign line, and there a missing key and a key holding null select two
	 * different templates.
	 */
	private HashMap<Player, DamageCause> death = new HashMap<>();
	/**
	 * Killer label per player: the killing player's display name, a mob name from the language
	 * file, or the empty string that onDeath writes first when nothing matches. Used only for the
	 * %killer% placeholder on the grave sign.
	 */
	private HashMap<Player, String> killer = new HashMap<>();
	/**
	 * Player to grave index whose sign should be written. onSpawn puts and removes the entry
	 * within the same call, so it only carries the decision from the grave search down to the sign
	 * block.
	 */
	private HashMap<Player, Integer> sign = new HashMap<>();
	
	/**
	 * Language file holding sign and death-message templates. It is fetched from the plugin on
	 * every call and not cached here, so whatever object the plugin currently returns is used.
	 */
	private YamlConfiguration lg()
	{
		return Main.getPlugin().lg();
	}
	
	/**
	 * Moves the respawn point to a grave in the world where the player died. The handler is gated
	 * by GSS.worlds.gravestonespawnactive.<world name>, looked up with the world the player is in
	 * when the event fires, and does nothing unless onDeath has stored a death location. When a
	 * grave is chosen and its sign flag is set, the sign text is written one second later by a
	 * one-shot task.
	 */
	@EventHandler
	public void onSpawn(PlayerRespawnEvent event)
	{
		// getBoolean on a path that is not in the config gives false, so a world missing from this
		// section has grave respawn switched off.
		if(!cfg().getBoolean("GSS.worlds.gravestonespawnactive."+ event.getPlayer().getWorld().getName()))
		{
			return;
		}
		// No recorded death means nothing to measure against; the server's own respawn location is
		// left as it is.
		if(deathLocation.get(event.getPlayer()) == null)
		{
			return;
		}
		// Declared final so the anonymous task further down can capture it.
		final Player p = event.getPlayer();
		Location locP = deathLocation.get(p);
		// Scan state: grave indexes 0 to maxGrave inclusive (1001 slots), the best grave's
		// coordinates and rotation, its index (-1 meaning none) and its distance. Starting
		// nearestDistance at 10000 means a grave whose summed distance is above 10000 blocks is
		// never chosen, even if it is the only grave in that world.
		int grave = 0;
		int maxGrave = 1000;
		double XE = 0;
		double YE = 0;
		double ZE = 0;
		float YawE = 0;
		float PitchE= 0;
		int nearestGrave = -1;
		int nearestDistance = 10000;
		// picks the grave in the death world with the smallest summed block distance
		while(grave <= maxGrave)
		{
			// A slot counts only when its worldname entry exists and equals the death world's
			// name. Empty slots are skipped without ending the loop, so gaps between grave numbers
			// are fine here.
			if(gss().getString(grave+".location.worldname") != null
					&& gss().getString(grave+".location.worldname").equals(locP.getWorld().getName()))
			{
				// The grave position is stored as a string under <index>.location.location and
				// turned back into a Location by Workshop.getLocation.
				Location locG = Workshop.getLocation(gss().getString(grave+".location.location"));
				// Distance is the sum of absolute block-coordinate differences, not straight-line
				// distance. Example: a death at block (10, 64, -5) and a grave at (0, 70, 0) give
				// 10 + 6 + 5 = 21.
				int distance = positiver(locG.getBlockX()-locP.getBlockX())+positiver(locG.getBlockY()-locP.getBlockY())+positiver(locG.getBlockZ()-locP.getBlockZ());
				// Using >= means that on equal distances the later index wins: graves 3 and 7 both
				// at distance 21 leave nearestGrave at 7.
				if(nearestDistance >= distance)
				{
					nearestDistance = distance;
					// Position and yaw/pitch are copied one by one; the respawn Location built
					// below uses the death world, whose name the check above already matched
					// against the grave's.
					XE = locG.getX();
					YE = locG.getY();
					ZE = locG.getZ();
					YawE = locG.getYaw();
					PitchE = locG.getPitch();
					nearestGrave = grave;
				}
			}
			// Every index up to maxGrave is visited even after a match, since a later grave may be
			// closer.
			grave++;
		}
		// No grave in that world within range keeps the normal respawn location.
		if(nearestGrave == -1)
		{
			return;
		}
		// Only the respawn position changes here; everything after this deals with the chosen
		// grave's sign.
		event.setRespawnLocation(new Location(locP.getWorld(), XE, YE, ZE, YawE, PitchE));
		// The grave's sign.boolean flag decides whether its sign gets an epitaph; onBreak sets it
		// to false when the sign is broken.
		if(gss().getBoolean(nearestGrave+".sign.boolean"))
		{
			// Only the grave index is kept; the sign's position is looked up again from gss()
			// below.
			sign.put(p, nearestGrave);
		}
		// True right after the put above whenever the flag was set. The entry is removed at once,
		// so the map never holds it past this handler.
		if(sign.containsKey(event.getPlayer()))
		{
			sign.remove(event.getPlayer());
			// The time is captured now, outside the task, so the sign shows the respawn moment
			// rather than the moment the task fires; the pattern gives two-digit day, month and
			// year followed by 24-hour hours and minutes.
			Date now = new Date();
			SimpleDateFormat format = new SimpleDateFormat("dd-MM-yy HH:mm");
			// The block state is read now from the stored sign location. If the block there is not
			// a sign, the cast throws ClassCastException and no task is scheduled. The local name
			// sign shadows the field of the same name, so inside the task sign always means this
			// block state.
			final Sign sign = (Sign)Workshop.getLocation(gss().getString(nearestGrave+".sign.location")).getBlock().getState();
			// Scheduled with runTaskTimer(plugin, 20L, 20L): the first run comes 20 ticks (one
			// second at the normal tick rate) after the respawn, and the cancel() at the end of
			// run stops the timer there, so a normal run writes the sign once.
			new BukkitRunnable()
			{
				public void run()
				{
					sign.setLine(0, tl(lg().getString("GSS.event.playerrespawn.msg1")));
					sign.setLine(1, tl(lg().getString("GSS.event.playerrespawn.msg2")
							.replaceAll("%player%", p.getDisplayName())));
					sign.setLine(2, tl(format.format(now)));
					if(death.containsKey(p))
					{
						if(death.get(p) == DamageCause.BLOCK_EXPLOSION)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg3")));
						} else if(death.get(p) == DamageCause.CONTACT)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg4")));
						} else if(death.get(p) == DamageCause.CRAMMING)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg5")));
						} else if(death.get(p) == DamageCause.CUSTOM)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg6")));
						} else if(death.get(p) == DamageCause.DRAGON_BREATH)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg7")));
						} else if(death.get(p) == DamageCause.DROWNING)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg8")));
						} else if(death.get(p) == DamageCause.ENTITY_ATTACK)
						{
							// killer.get(p) is the empty string when onDeath found neither a
							// killing player nor a known damager, so %killer% simply drops out of
							// the line.
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg9")
									.replaceAll("%killer%", killer.get(p))));
						} else if(death.get(p) == DamageCause.ENTITY_EXPLOSION)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg10")
									.replaceAll("%killer%", killer.get(p))));
						} else if(death.get(p) == DamageCause.ENTITY_SWEEP_ATTACK)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg11")
									.replaceAll("%killer%", killer.get(p))));
						} else if(death.get(p) == DamageCause.FALL)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg12")));
						} else if(death.get(p) == DamageCause.FALLING_BLOCK)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg13")));
						} else if(death.get(p) == DamageCause.FIRE)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg14")));
						} else if(death.get(p) == DamageCause.FIRE_TICK)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg15")));
						} else if(death.get(p) == DamageCause.FLY_INTO_WALL)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg16")));
						} else if(death.get(p) == DamageCause.HOT_FLOOR)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg17")));
						} else if(death.get(p) == DamageCause.LAVA)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg18")));
						} else if(death.get(p) == DamageCause.LIGHTNING)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg19")));
						} else if(death.get(p) == DamageCause.MAGIC)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg20")));
						} else if(death.get(p) == DamageCause.MELTING)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg21")));
						} else if(death.get(p) == DamageCause.POISON)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg22")));
						} else if(death.get(p) == DamageCause.PROJECTILE)
						{
							// For projectile damage the damager is the projectile entity, so only
							// the Arrow branch of onDeath sets a mob label; for other projectiles
							// the label stays empty unless a killing player was recorded.
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg23")
									.replaceAll("%killer%", killer.get(p))));
						} else if(death.get(p) == DamageCause.STARVATION)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg24")));
						} else if(death.get(p) == DamageCause.SUFFOCATION)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg25")));
						} else if(death.get(p) == DamageCause.SUICIDE)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg26")));
						} else if(death.get(p) == DamageCause.THORNS)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg27")));
						} else if(death.get(p) == DamageCause.VOID)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg28")));
						} else if(death.get(p) == DamageCause.WITHER)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg29")));
						} else if(death.get(p) == null)
						{
							sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg30")));
						}
					} else if(!death.containsKey(p))
					{
						sign.setLine(3, tl(lg().getString("GSS.event.playerrespawn.msg31")));
					}
					// update(true) forces the stored state onto the block; with false, Bukkit
					// skips the write when the block's type has changed since the state was read.
					sign.update(true);
					// Ends the timer after this first run.
					cancel();
				}
			}.runTaskTimer(Main.getPlugin(), 20L, 20L);
		}
	}
	
	/**
	 * Absolute value of an int: zero and positive input come back unchanged, negative input is
	 * negated. As with any int negation, Integer.MIN_VALUE negates to itself and stays negative.
	 */
	public int positiver(int i)
	{
		if(i >= 0)
		{
			return i;
		} else if(i < 0)
		{
			return -i;
		} else
		{
			return 0;
		}
	}
	
	/**
	 * Records what onSpawn needs on every player death, with no per-world switch, so the maps are
	 * filled even in worlds where grave respawn is off. The killer label starts as the empty
	 * string and may then be overwritten by a player name or a mob name.
	 */
	@EventHandler
	public void onDeath(PlayerDeathEvent event)
	{
		// The entity of a PlayerDeathEvent is the player who died.
		Player p = event.getEntity();
		Location loc = p.getLocation();
		// The death position is stored with its world, which onSpawn uses to limit the grave
		// search to that world.
		deathLocation.put(p, loc);
		// The cause of the last damage event the player took; the sign task in onSpawn compares it
		// against the DamageCause constants.
		death.put(p, p.getLastDamageCause().getCause());
		// Empty default, so the map holds a value for this player even when nothing below matches.
		killer.put(p, "");
		// A killing player takes precedence: when getKiller() returns someone, the damager type
		// checks are not run at all.
		if(p.getKiller() != null)
		{
			Player killerPlayer = p.getKiller();
			killer.put(p, killerPlayer.getDisplayName());
		} else if(p.getLastDamageCause() instanceof EntityDamageByEntityEvent)
		{
			// Only damage dealt by an entity carries a damager; deaths from falls, lava and other
			// non-entity causes keep the empty label.
			EntityDamageByEntityEvent dev = (EntityDamageByEntityEvent) p.getLastDamageCause();
			Entity type = dev.getDamager();
			// The dying player receives the damager's toString() as a chat message on each such
			// death.
			p.sendMessage(type.toString());
			// The type checks are separate ifs, not an else chain, so when an entity matches more
			// than one, the last matching check decides the label; a cave spider, for example,
			// matches Spider and then CaveSpider and ends with the cavespider label. Each label is
			// read from GSS.deathmessage.mobs.<name> in the language file.
			if(type instanceof Blaze)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.blaze"));
			}
			if(type instanceof Creeper)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.creeper"));
			}
			if(type instanceof EnderDragon)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.enderdragon"));
			}
			if(type instanceof Enderman)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.enderman"));
			}
			if(type instanceof Endermite)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.endermite"));
			}
			if(type instanceof Evoker)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.evoker"));
			}
			if(type instanceof Ghast)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.ghast"));
			}
			if(type instanceof Guardian)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.guardian"));
			}
			if(type instanceof ElderGuardian)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.elderguardian"));
			}
			if(type instanceof Illusioner)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.illusioner"));
			}
			if(type instanceof IronGolem)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.irongolem"));
			}
			if(type instanceof MagmaCube)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.magmacube"));
			}
			if(type instanceof PolarBear)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.polarbear"));
			}
			if(type instanceof Silverfish)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.silverfish"));
			}
			// Arrows are resolved through their shooter rather than the arrow itself. An Entity
			// shooter gives the skeleton or stray label, with Stray checked last; an Entity
			// shooter of any other kind leaves the label as it was. A shooter that is not an
			// Entity, including a null shooter since instanceof is false for null, gets the
			// dispenser label.
			if(type instanceof Arrow)
			{
				Arrow arrow = (Arrow) dev.getDamager();
				if(arrow.getShooter() instanceof Entity)
				{
					Entity artype = (Entity) arrow.getShooter();
					if(artype instanceof Skeleton)
					{
						killer.put(p, lg().getString("GSS.deathmessage.mobs.skeleton"));
					}
					if(artype instanceof Stray)
					{
						killer.put(p, lg().getString("GSS.deathmessage.mobs.stray"));
					}
				} else
				{
					killer.put(p, lg().getString("GSS.deathmessage.mobs.dispenser"));
				}
			}
			if(type instanceof Slime)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.slime"));
			}
			if(type instanceof Spider)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.spider"));
			}
			if(type instanceof CaveSpider)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.cavespider"));
			}
			if(type instanceof Vex)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.vex"));
			}
			if(type instanceof Vindicator)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.vindicator"));
			}
			if(type instanceof Witch)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.witch"));
			}
			if(type instanceof Wither)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.wither"));
			}
			if(type instanceof WitherSkeleton)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.witherskeleton"));
			}
			if(type instanceof Wolf)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.wolf"));
			}
			if(type instanceof Zombie)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.zombie"));
			}
			if(type instanceof PigZombie)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.pigzombie"));
			}
			if(type instanceof ZombieVillager)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.zombievillager"));
			}
			if(type instanceof Husk)
			{
				killer.put(p, lg().getString("GSS.deathmessage.mobs.husk"));
			}
		}
	}
	
	/**
	 * Unlinks a grave from its sign when a player breaks a sign block (the SIGN and SIGN_POST
	 * materials). The event is not cancelled, so the block still breaks; only the grave record
	 * changes.
	 */
	@EventHandler
	public void onBreak(BlockBreakEvent event)
	{
		// Other block types return straight away without any config lookups.
		if(event.getBlock().getType() == Material.SIGN || event.getBlock().getType() == Material.SIGN_POST)
		{
			// Unlike the scan in onSpawn, this loop stops at the first index with no worldname, so
			// only graves numbered consecutively from 0 are checked; a sign belonging to a grave
			// after a gap is not matched.
			int maxGrave = 1000;
			for(int grave = 0; grave <= maxGrave; grave++)
			{
				// The match is Location equality between the broken block and the stored sign
				// position. Location.equals compares world, x, y, z, yaw and pitch, and a block's
				// location has whole coordinates and zero rotation, so the stored value has to
				// match those exactly.
				if(gss().getString(grave+".location.worldname") != null
						&& event.getBlock().getLocation().equals(Workshop.getLocation(gss().getString(grave+".sign.location"))))
				{
					// Clearing the flag stops onSpawn from scheduling sign writes for this grave,
					// and "none" replaces the old sign position. saveGrave is called right after
					// both sets, and the player who broke the sign is told the grave number
					// through %alpha%.
					gss().set(grave+".sign.boolean", false);
					gss().set(grave+".sign.location", "none");
					Main.getPlugin().saveGrave();
					event.getPlayer().sendMessage(tl(lg().getString("GSS.event.blockbreak.msg1").replaceAll("%alpha%", String.valueOf(grave))));
					// At most one grave is unlinked per broken sign.
					break;
				}
				if(gss().getString(grave+".location.worldname") == null)
				{
					break;
				}
			}
		}
	}
	
    /**
     * Replaces vanilla death messages in worlds where GSS.worlds.deathmessageactive.<world> is
     * true. It works out a killer label the same way onDeath does, picks a template group by
     * damage cause, and sends one formatted message to each online player chosen by the showwho
     * setting. It does not read the maps filled by onDeath, so it works no matter which
     * PlayerDeathEvent handler runs first.
     */
    @EventHandler
    public void onDeathforMessage(PlayerDeathEvent ev)
    {
    	// As in onSpawn, a world missing from this section reads as false and keeps the vanilla
    	// message.
    	if(!cfg().getBoolean("GSS.worlds.deathmessageactive."+ev.getEntity().getWorld().getName()))
		{
			return;
		}
		Player p = ev.getEntity();
		World pW= p.getWorld();
		// This local string shadows the killer map field, so in this method killer always means
		// the label computed here.
		String killer = "";
		// Same order as onDeath: a killing player's display name first, otherwise a mob label from
		// the damager. The label is substituted only in the entity_attack, entity_explosion,
		// entity_sweep_attack and projectile groups.
		if(p.getKiller() != null)
		{
			Player killerPlayer = p.getKiller();
			killer = killerPlayer.getDisplayName();
		} else if(p.getLastDamageCause() instanceof EntityDamageByEntityEvent)
		{
			EntityDamageByEntityEvent dev = (EntityDamageByEntityEvent) p.getLastDamageCause();
			Entity type = dev.getDamager();
			// As in onDeath, the damager's toString() goes to the dying player, so with death
			// messages active in that world the player gets it twice for one death.
			p.sendMessage(type.toString());
			// Separate ifs again: later matching checks overwrite earlier ones, exactly as in
			// onDeath.
			if(type instanceof Blaze)
			{
				killer = lg().getString("GSS.deathmessage.mobs.blaze");
			}
			if(type instanceof Creeper)
			{
				killer = lg().getString("GSS.deathmessage.mobs.creeper");
			}
			if(type instanceof EnderDragon)
			{
				killer = lg().getString("GSS.deathmessage.mobs.enderdragon");
			}
			if(type instanceof Enderman)
			{
				killer = lg().getString("GSS.deathmessage.mobs.enderman");
			}
			if(type instanceof Endermite)
			{
				killer = lg().getString("GSS.deathmessage.mobs.endermite");
			}
			if(type instanceof Evoker)
			{
				killer = lg().getString("GSS.deathmessage.mobs.evoker");
			}
			if(type instanceof Ghast)
			{
				killer = lg().getString("GSS.deathmessage.mobs.ghast");
			}
			if(type instanceof Guardian)
			{
				killer = lg().getString("GSS.deathmessage.mobs.guardian");
			}
			if(type instanceof ElderGuardian)
			{
				killer = lg().getString("GSS.deathmessage.mobs.elderguardian");
			}
			if(type instanceof Illusioner)
			{
				killer = lg().getString("GSS.deathmessage.mobs.illusioner");
			}
			if(type instanceof IronGolem)
			{
				killer = lg().getString("GSS.deathmessage.mobs.irongolem");
			}
			if(type instanceof MagmaCube)
			{
				killer = lg().getString("GSS.deathmessage.mobs.magmacube");
			}
			if(type instanceof PolarBear)
			{
				killer = lg().getString("GSS.deathmessage.mobs.polarbear");
			}
			if(type instanceof Silverfish)
			{
				killer = lg().getString("GSS.deathmessage.mobs.silverfish");
			}
			// Arrow labels follow the shooter with the same rules as onDeath, including the
			// dispenser label for a non-Entity or null shooter.
			if(type instanceof Arrow)
			{
				Arrow arrow = (Arrow) dev.getDamager();
				if(arrow.getShooter() instanceof Entity)
				{
					Entity artype = (Entity) arrow.getShooter();
					if(artype instanceof Skeleton)
					{
						killer = lg().getString("GSS.deathmessage.mobs.skeleton");
					}
					if(artype instanceof Stray)
					{
						killer = lg().getString("GSS.deathmessage.mobs.stray");
					}
				} else
				{
					killer = lg().getString("GSS.deathmessage.mobs.dispenser");
				}
			}
			if(type instanceof Slime)
			{
				killer = lg().getString("GSS.deathmessage.mobs.slime");
			}
			if(type instanceof Spider)
			{
				killer = lg().getString("GSS.deathmessage.mobs.spider");
			}
			if(type instanceof CaveSpider)
			{
				killer = lg().getString("GSS.deathmessage.mobs.cavespider");
			}
			if(type instanceof Vex)
			{
				killer = lg().getString("GSS.deathmessage.mobs.vex");
			}
			if(type instanceof Vindicator)
			{
				killer = lg().getString("GSS.deathmessage.mobs.vindicator");
			}
			if(type instanceof Witch)
			{
				killer = lg().getString("GSS.deathmessage.mobs.witch");
			}
			if(type instanceof Wither)
			{
				killer = lg().getString("GSS.deathmessage.mobs.wither");
			}
			if(type instanceof WitherSkeleton)
			{
				killer = lg().getString("GSS.deathmessage.mobs.witherskeleton");
			}
			if(type instanceof Wolf)
			{
				killer = lg().getString("GSS.deathmessage.mobs.wolf");
			}
			if(type instanceof Zombie)
			{
				killer = lg().getString("GSS.deathmessage.mobs.zombie");
			}
			if(type instanceof PigZombie)
			{
				killer = lg().getString("GSS.deathmessage.mobs.pigzombie");
			}
			if(type instanceof ZombieVillager)
			{
				killer = lg().getString("GSS.deathmessage.mobs.zombievillager");
			}
			if(type instanceof Husk)
			{
				killer = lg().getString("GSS.deathmessage.mobs.husk");
			}
		}
		// Settings are read once per death. showwho must be exactly "per World" or "global"; any
		// other value sends nothing and leaves the vanilla message unless an online player holds
		// the deny permission. worldshow and locationshow are only compared with "yes" and "no";
		// any other value sends no message for that combination.
		String PN = p.getDisplayName();
		boolean perWorld = cfg().getString("GSS.deathmessage.showwho").equals("per World");
		boolean global = cfg().getString("GSS.deathmessage.showwho").equals("global");
		// The template suffix comes from the two switches: .1 when both are "no", .2 for world
		// only, .3 for location only, .4 for both. Example: worldshow "yes" and locationshow "no"
		// select <group>.2 with %world filled in.
		String worldshow = cfg().getString("GSS.deathmessage.extras.world");
		String world = p.getWorld().getName();
		String locationshow = cfg().getString("GSS.deathmessage.extras.location");
		// Built by setStringLocation, e.g. x 12.5, y 64.0, z -3.3 becomes "12.5,64.0,-3.3".
		String loc = setStringLocation(p.getLocation());
		// One branch per damage cause; a cause with no branch here sends nothing and the vanilla
		// message stays. The tokens replaced are %player, %world, %location and, in the four
		// attacker groups, %attacker, each written without a closing percent sign.
		if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.BLOCK_EXPLOSION)
		{
			// Each online player is handled on their own. Holding GSS.deathmessage.deny means that
			// player gets no message, and it also clears the server-wide vanilla death message, so
			// one online player with the permission suppresses the vanilla text for everyone.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					// In per World mode only recipients whose World object is the dead player's
					// get a message.
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									// Setting the death message to "" replaces the vanilla
									// broadcast; doing it again for each recipient has the same
									// effect as doing it once.
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.explosion.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.explosion.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.explosion.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.explosion.1").replaceAll("%player", PN)));
								}
							}
						}
						// Runs for every non-denied recipient in per World mode, including those
						// in other worlds, so the vanilla message is cleared whenever any such
						// player is online.
						ev.setDeathMessage("");
					}
					// In global mode every recipient without the deny permission gets the message
					// whatever world they are in.
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.explosion.4").replaceAll("%player", PN)
									.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.explosion.2").replaceAll("%player", PN)
									.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.explosion.3").replaceAll("%player", PN)
									.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.explosion.1").replaceAll("%player", PN)));
							}
						}
					}	
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					// The deny branch sends nothing to this player but still clears the vanilla
					// message.
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.CONTACT)
		{
			// CONTACT deaths use the GSS.deathmessage.contact.1 to .4 templates with the same
			// routing as the explosion branch above.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.contact.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.contact.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.contact.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.contact.1").replaceAll("%player", PN)));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.contact.4").replaceAll("%player", PN)
									.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.contact.2").replaceAll("%player", PN)
									.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.contact.3").replaceAll("%player", PN)
									.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.contact.1").replaceAll("%player", PN)
									));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.CRAMMING)
		{
			// CRAMMING deaths use the cramming template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.cramming.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.cramming.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.cramming.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.cramming.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.cramming.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.cramming.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.cramming.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.cramming.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.CUSTOM)
		{
			// CUSTOM damage is checked against thirst data first: when thirst() returns an object,
			// the player's UUID string has an entry there and its int value is 5 or less, the
			// thirst templates are sent. Example: a stored value of 3 selects thirst.<suffix>,
			// while 6 or no entry falls through to the custom templates.
			if(thirst() != null)
			{
				String uuid = p.getUniqueId().toString();
				// A non-null getString is used as the presence test before the value is read with
				// getInt.
				if(thirst().getString(uuid) != null)
				{
					int thirstInt = thirst().getInt(uuid);
					// The threshold is inclusive: 5 still counts as a thirst death.
					if(thirstInt <= 5)
					{
						for(Player all : Bukkit.getOnlinePlayers())
						{
							if(!all.hasPermission("GSS.deathmessage.deny"))
							{
								World allW = all.getWorld();
								if(perWorld)
								{
									if(pW == allW)
									{
										if(worldshow.equals("yes"))
										{
											if(locationshow.equals("yes"))
											{
												ev.setDeathMessage("");
												all.sendMessage(tl(lg().getString("GSS.deathmessage.thirst.4").replaceAll("%player", PN)
													.replaceAll("%world", world).replaceAll("%location", loc)));
											} else if(locationshow.equals("no"))
											{
												ev.setDeathMessage("");
												all.sendMessage(tl(lg().getString("GSS.deathmessage.thirst.2").replaceAll("%player", PN)
													.replaceAll("%world", world)));
											}
										} else if(worldshow.equals("no"))
										{
											if(locationshow.equals("yes"))
											{
												ev.setDeathMessage("");
												all.sendMessage(tl(lg().getString("GSS.deathmessage.thirst.3").replaceAll("%player", PN)
													.replaceAll("%location", loc)));
											} else if(locationshow.equals("no"))
											{
												ev.setDeathMessage("");
												all.sendMessage(tl(lg().getString("GSS.deathmessage.thirst.1").replaceAll("%player", PN)));
											}
										}
									}
									ev.setDeathMessage("");
								}
								if(global)
								{
									if(worldshow.equals("yes"))
									{
										if(locationshow.equals("yes"))
										{
											ev.setDeathMessage("");
											all.sendMessage(tl(lg().getString("GSS.deathmessage.thirst.4").replaceAll("%player", PN)
												.replaceAll("%world", world).replaceAll("%location", loc)));
										} else if(locationshow.equals("no"))
										{
											ev.setDeathMessage("");
											all.sendMessage(tl(lg().getString("GSS.deathmessage.thirst.2").replaceAll("%player", PN)
												.replaceAll("%world", world)));
										}
									} else if(worldshow.equals("no"))
									{
										if(locationshow.equals("yes"))
										{
											ev.setDeathMessage("");
											all.sendMessage(tl(lg().getString("GSS.deathmessage.thirst.3").replaceAll("%player", PN)
												.replaceAll("%location", loc)));
										} else if(locationshow.equals("no"))
										{
											ev.setDeathMessage("");
											all.sendMessage(tl(lg().getString("GSS.deathmessage.thirst.1").replaceAll("%player", PN)));
										}
									}
								}
							} else if(all.hasPermission("GSS.deathmessage.deny"))
							{
								ev.setDeathMessage("");
							}
						}
						// Returning here keeps the custom loop below from sending a second message
						// for the same death.
						return;
					}
				}
			}
			// Fallback for CUSTOM damage when thirst data is absent, has no entry for this player,
			// or holds a value above 5.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.custom.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.custom.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.custom.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.custom.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.custom.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.custom.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.custom.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.custom.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.DRAGON_BREATH)
		{
			// DRAGON_BREATH deaths use the dragon_breath template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.dragon_breath.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.dragon_breath.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.dragon_breath.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.dragon_breath.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.dragon_breath.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.dragon_breath.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.dragon_breath.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.dragon_breath.1").replaceAll("%player", PN)
										));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.DROWNING)
		{
			// DROWNING deaths use the drowning template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.drowning.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.drowning.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.drowning.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.drowning.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.drowning.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.drowning.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.drowning.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.drowning.1").replaceAll("%player", PN)
										));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.ENTITY_ATTACK)
		{
			// ENTITY_ATTACK templates also receive %attacker, the killer label computed above; an
			// unmatched damager with no killing player puts an empty string there.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									// Replacements are applied in order %player, %attacker,
									// %world, %location on the template text.
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_attack.4")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_attack.2")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_attack.3")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_attack.1")
										.replaceAll("%player", PN).replaceAll("%attacker", killer)));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_attack.4")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_attack.2")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_attack.3")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_attack.1")
										.replaceAll("%player", PN).replaceAll("%attacker", killer)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.ENTITY_EXPLOSION)
		{
			// ENTITY_EXPLOSION templates also get %attacker; a creeper damager, for example,
			// supplies the creeper label from the language file.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_explosion.4")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_explosion.2")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_explosion.3")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_explosion.1")
										.replaceAll("%player", PN).replaceAll("%attacker", killer)));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_explosion.4")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_explosion.2")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_explosion.3")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_explosion.1")
										.replaceAll("%player", PN).replaceAll("%attacker", killer)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.ENTITY_SWEEP_ATTACK)
		{
			// ENTITY_SWEEP_ATTACK deaths use the entity_sweep_attack group, with %attacker filled
			// like the other attacker groups.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_sweep_attack.4")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_sweep_attack.2")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_sweep_attack.3")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_sweep_attack.1")
										.replaceAll("%player", PN).replaceAll("%attacker", killer)));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_sweep_attack.4")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_sweep_attack.2")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_sweep_attack.3")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.entity_sweep_attack.1")
										.replaceAll("%player", PN).replaceAll("%attacker", killer)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.FALL)
		{
			// FALL deaths use the fall template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fall.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fall.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fall.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fall.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fall.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fall.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fall.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fall.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.FALLING_BLOCK)
		{
			// FALLING_BLOCK deaths use the falling_block template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.falling_block.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.falling_block.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.falling_block.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.falling_block.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.falling_block.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.falling_block.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.falling_block.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.falling_block.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.FIRE)
		{
			// FIRE deaths use the fire group; burning after leaving the fire reports FIRE_TICK and
			// goes to the next branch instead.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fire.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fire.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fire.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fire.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fire.4").replaceAll("%player", PN)
									.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fire.2").replaceAll("%player", PN)
									.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fire.3").replaceAll("%player", PN)
									.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fire.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.FIRE_TICK)
		{
			// FIRE_TICK deaths use the fire_tick template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fire_tick.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fire_tick.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fire_tick.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fire_tick.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fire_tick.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fire_tick.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fire_tick.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fire_tick.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.FLY_INTO_WALL)
		{
			// FLY_INTO_WALL deaths read templates under GSS.deathmessage.fly_into_Wall, with a
			// capital W in the path.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fly_into_Wall.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fly_into_Wall.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fly_into_Wall.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.fly_into_Wall.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fly_into_Wall.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fly_into_Wall.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fly_into_Wall.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.fly_into_Wall.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.HOT_FLOOR)
		{
			// HOT_FLOOR deaths use the hot_floor template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.hot_floor.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.hot_floor.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.hot_floor.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.hot_floor.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.hot_floor.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.hot_floor.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.hot_floor.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.hot_floor.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.LAVA)
		{
			// LAVA deaths use the lava template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.lava.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.lava.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.lava.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.lava.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.lava.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.lava.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.lava.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.lava.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.LIGHTNING)
		{
			// LIGHTNING deaths use the lightning template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.lightning.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.lightning.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.lightning.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.lightning.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.lightning.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.lightning.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.lightning.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.lightning.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.MAGIC)
		{
			// MAGIC deaths use the magic template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.magic.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.magic.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.magic.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.magic.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.magic.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.magic.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.magic.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.magic.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.MELTING)
		{
			// MELTING deaths use the melting template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.melting.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.melting.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.melting.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.melting.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.melting.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.melting.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.melting.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.melting.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.POISON)
		{
			// POISON deaths use the poison template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.poison.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.poison.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.poison.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									all.sendMessage(tl(lg().getString("GSS.deathmessage.poison.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.poison.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.poison.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.poison.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.poison.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.PROJECTILE)
		{
			// PROJECTILE templates get %attacker; for arrows that is the shooter's label worked
			// out above, for other projectiles it is empty unless a player was the killer.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.projectile.4")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.projectile.2")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.projectile.3")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.projectile.1")
										.replaceAll("%player", PN).replaceAll("%attacker", killer)));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.projectile.4")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.projectile.2")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.projectile.3")
										.replaceAll("%player", PN).replaceAll("%attacker", killer).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.projectile.1")
										.replaceAll("%player", PN).replaceAll("%attacker", killer)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.STARVATION)
		{
			// STARVATION deaths use the starvation template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.starvation.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.starvation.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.starvation.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.starvation.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.starvation.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.starvation.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.starvation.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.starvation.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.SUFFOCATION)
		{
			// SUFFOCATION deaths use the suffocation template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.suffocation.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.suffocation.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.suffocation.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.suffocation.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.suffocation.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.suffocation.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.suffocation.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.suffocation.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.SUICIDE)
		{
			// SUICIDE deaths use the suicide template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.suicide.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.suicide.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.suicide.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.suicide.1").replaceAll("%player", PN)));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.suicide.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.suicide.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.suicide.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.suicide.1").replaceAll("%player", PN)
										));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.THORNS)
		{
			// THORNS deaths use the thorns template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.thorns.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.thorns.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.thorns.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.thorns.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.thorns.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.thorns.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.thorns.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.thorns.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.VOID)
		{
			// VOID deaths use the void template group.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.void.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									all.sendMessage(tl(lg().getString("GSS.deathmessage.void.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.void.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.void.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.void.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.void.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.void.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.void.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		} else if(ev.getEntity().getLastDamageCause().getCause() == DamageCause.WITHER)
		{
			// WITHER deaths read templates under GSS.deathmessage.whiter, spelled that way in the
			// path.
			for(Player all : Bukkit.getOnlinePlayers())
			{
				if(!all.hasPermission("GSS.deathmessage.deny"))
				{
					World allW = all.getWorld();
					if(perWorld)
					{
						if(pW == allW)
						{
							if(worldshow.equals("yes"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.whiter.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.whiter.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
								}
							} else if(worldshow.equals("no"))
							{
								if(locationshow.equals("yes"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.whiter.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
								} else if(locationshow.equals("no"))
								{
									ev.setDeathMessage("");
									all.sendMessage(tl(lg().getString("GSS.deathmessage.whiter.1").replaceAll("%player", PN)
										));
								}
							}
						}
						ev.setDeathMessage("");
					}
					if(global)
					{
						if(worldshow.equals("yes"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.whiter.4").replaceAll("%player", PN)
										.replaceAll("%world", world).replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.whiter.2").replaceAll("%player", PN)
										.replaceAll("%world", world)));
							}
						} else if(worldshow.equals("no"))
						{
							if(locationshow.equals("yes"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.whiter.3").replaceAll("%player", PN)
										.replaceAll("%location", loc)));
							} else if(locationshow.equals("no"))
							{
								ev.setDeathMessage("");
								all.sendMessage(tl(lg().getString("GSS.deathmessage.whiter.1").replaceAll("%player", PN)));
							}
						}
					}
				} else if(all.hasPermission("GSS.deathmessage.deny"))
				{
					ev.setDeathMessage("");
				}
			}
		}
	}
    
    /**
     * Converts & color codes into section-sign codes through
     * ChatColor.translateAlternateColorCodes. Every sign line and chat message passes through it
     * after the placeholders are filled, so an & followed by a color code character inside a
     * player or world name is translated too.
     */
    public String tl(String path)
	{
		return ChatColor.translateAlternateColorCodes('&', path);
	}
    
    /**
     * Grave store: entries keyed by grave index, each with worldname, location.location,
     * sign.boolean and sign.location below it.
     */
    public YamlConfiguration gss()
	{
		return Main.getPlugin().gss();
	}
	
	/**
	 * Main configuration holding the per-world switches and the death-message settings.
	 */
	public YamlConfiguration cfg()
	{
		return Main.getPlugin().cfg();
	}
	
	/**
	 * Uses the Location's double coordinates directly, so fractions are kept while yaw, pitch and
	 * the world are dropped.
	 */
	public static String setStringLocation(Location loc)
	{
		return loc.getX() + "," + loc.getY() + "," + loc.getZ();
	}
	
	/**
	 * Thirst data source; onDeathforMessage treats a null return as having no thirst data and
	 * skips the thirst check.
	 */
	public YamlConfiguration thirst()
	{
		return Main.getPlugin().getThirstData();
	}
}
