/*
 * Checks what the plugin does on respawn, death, block break and click events that come from
 * console lines. Respawns go to the nearest active grave in the same world, and the grave's sign
 * is written on the 20th tick after a respawn. Breaking a linked sign unlinks it, and death
 * messages follow config.yml. Server.die fires PlayerDeathEvent, and whatever message is left
 * afterward is printed. The plugin's sign task runs only on tick lines.
 */
package de.oblevo.gravestonespawn.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class EVENT_ListenerTest extends PluginTest
{
	// alice and bob in world, carl in nether
	static final String[] PLAYERS = {"join alice world 1.5 64 -2", "join bob world 0 64 0", "join carl nether 0 64 0"};

	/**
	 * A restart creates a new server, so the players are joined again after it. Death messages are
	 * on in world only, and nether stays unset.
	 */
	void deathMessages(String showwho, String world, String location) throws Exception
	{
		restartWith("GravestoneSpawn/config.yml", "GSS:\n  language: english\n  deathmessage:\n    showwho: " + showwho
				+ "\n    extras:\n      world: '" + world + "'\n      location: '" + location + "'\n  worlds:\n    deathmessageactive:\n      world: true\n");
		console(PLAYERS);
	}

	// grave 0 at 10 64 10 with its sign at 11 64 10, grave respawn on in world
	void signedGrave()
	{
		// The SIGN_POST is placed before the click, so the point selected and linked to grave 0 is
		// a real sign block. bob is the player who dies.
		console(ADMIN, "join bob world 0 64 0", "chat alice /gravestonespawn add", "place world 11 64 10 SIGN_POST", "hold alice BONE",
				"click alice RIGHT_CLICK_BLOCK 11 64 10", "chat alice /gravestonespawn sign 0", "chat alice /gravestonespawn world gravestone");
	}

	@Test
	void respawnIsAtTheNearestGraveOfTheWorldOfDeathWhereItIsOn()
	{
		// Grave 0 is at world 30 64 0 (yaw 90, pitch 20), grave 1 at world -40 64 0, and grave 2
		// at nether 40 64 0. alice then waits at world 40 64 0.
		console(ADMIN, "move alice world 30 64 0 90 20", "chat alice /gravestonespawn add", "move alice world -40 64 0 45 10",
				"chat alice /gravestonespawn add", "move alice nether 40 64 0", "chat alice /gravestonespawn add", "move alice world 40 64 0");
		// Grave respawn is still off, so alice goes to the world spawn at 0 64 0.
		assertTrue(console("die alice FALL", "respawn alice").endsWith("alice respawned at world 0.0 64.0 0.0 0.0 0.0\n"));
		// The respawn left alice at spawn, so she is moved back before turning grave respawn on
		// for her world.
		console("move alice world 40 64 0", "chat alice /gravestonespawn world gravestone");
		// Grave 0 is 10 blocks away and grave 1 is 80, so she gets grave 0 with its yaw and pitch.
		// Nether grave 2 is skipped even though it has her exact coordinates.
		assertTrue(console("die alice FALL", "respawn alice").endsWith("alice respawned at world 30.0 64.0 0.0 90.0 20.0\n"));
	}

	@Test
	void theGravesSignTellsWhoDiedWhenAndHow20TicksAfterTheRespawn()
	{
		signedGrave();
		console("die bob ENTITY_ATTACK Spider", "respawn bob");
		// Nothing is written during the first 19 ticks.
		assertEquals("", console("tick 19"));
		String sign = console("tick 1");
		// The four lines are R.I.P., the name, a two-digit date and time, and the cause with the
		// attacker.
		assertTrue(sign.matches("Sign at world 11.0 64.0 10.0 0.0 0.0: R.I.P. \\| bob \\| \\d\\d-\\d\\d-\\d\\d \\d\\d:\\d\\d \\| Slain: Spider\n"), sign);
		console("die bob LAVA", "respawn bob");
		assertTrue(console("tick 20").endsWith(" | Lava\n"));
		console("die alice PROJECTILE Arrow Illusioner", "respawn alice");
		assertTrue(console("tick 20").endsWith(" | Shot: \n"));
		// A death 20000 blocks from grave 0 respawns bob at the world spawn and schedules no sign
		// write, so a grave that far away is not used.
		assertEquals("bob died\nbob respawned at world 0.0 64.0 0.0 0.0 0.0\n", console("move bob world 0 64 20000", "die bob FALL", "respawn bob", "tick 20"));
	}

	@Test
	void breakingTheGravesSignUnlinksIt()
	{
		signedGrave();
		// Breaking an unlinked sign gets no reply. The server fires the break event before turning
		// the block to air, so the listener still sees the sign.
		assertEquals("", console("place world 12 64 10 SIGN_POST", "break alice 12 64 10"));
		assertEquals("[alice] The sign of gravestone spawn 0 has been removed.\n", console("break alice 11 64 10"));
		assertTrue(console("chat alice /gravestonespawn info 0").endsWith("[alice] Sign: false\n[alice] Sign location: none\n"));
	}

	@Test
	void deathMessagesAreOffUntilTurnedOnInTheWorld()
	{
		console(PLAYERS);
		// With no config, the server's default message stays unchanged and nobody gets a chat
		// line.
		assertEquals("alice died\n", console("die alice FALL"));
	}

	@Test
	void perWorldMessagesReachEveryPlayerOfThatWorldWithWorldAndLocation() throws Exception
	{
		deathMessages("per World", "yes", "yes");
		// dora has the deny permission and must not appear in the output.
		console("join dora world 0 64 0 GSS.deathmessage.deny");
		// Per world means only alice and bob get the message, not carl in the nether. The extras
		// add the world and alice's join point as x,y,z.
		assertEquals("[alice] alice drowned in world at 1.5,64.0,-2.0.\n[bob] alice drowned in world at 1.5,64.0,-2.0.\n", console("die alice DROWNING"));
		for(String cause : new String[] {"CONTACT", "SUICIDE", "THORNS", "WITHER"})
		{
			String out = console("die alice " + cause);
			// Only the extras on alice's line are pinned down; bob's line just has to exist.
			assertTrue(out.matches("\\[alice] alice [^\n]+ in world at 1.5,64.0,-2.0.\n\\[bob] alice [^\n]+\n"), out);
		}
	}

	@Test
	void attackersAreNamedByPlayerNameOrMobName() throws Exception
	{
		deathMessages("per World", "no", "no");
		// bob is online, so he becomes the killer and is named by his player name; Silverfish is
		// named by its entity type.
		assertTrue(console("die alice ENTITY_ATTACK bob").contains("[bob] alice was slain by bob.\n"));
		assertTrue(console("die alice ENTITY_ATTACK Silverfish").contains("[bob] alice was slain by Silverfish.\n"));
		assertTrue(console("die alice ENTITY_EXPLOSION Creeper").contains("[bob] alice was blown up by Creeper.\n"));
		// An arrow with no shooter is reported as a Dispenser.
		assertTrue(console("die alice PROJECTILE Arrow").contains("[bob] alice was shot by Dispenser.\n"));
	}

	@Test
	void globalMessagesReachEveryWorld() throws Exception
	{
		deathMessages("global", "no", "no");
		// With global, carl in the nether gets the message as well.
		assertEquals("[alice] alice starved to death.\n[bob] alice starved to death.\n[carl] alice starved to death.\n", console("die alice STARVATION"));
		assertTrue(console("die alice PROJECTILE Arrow Skeleton").endsWith("[carl] alice was shot by Skeleton.\n"));
		deathMessages("global", "yes", "no");
		// World "yes" with location "no" adds only the world of the death.
		assertEquals("[alice] alice fell out of the world in world.\n[bob] alice fell out of the world in world.\n"
				+ "[carl] alice fell out of the world in world.\n", console("die alice VOID"));
	}

	@Test
	void aCustomDeathOfAThirstyPlayerIsAnnouncedAsThirst() throws Exception
	{
		// Writing the Thirst file before the restart makes the plugin hook up at start.
		restartWith("Thirst/thirst_data.yml", "40f5db53-a47a-33ee-b1f6-db0e20deded4: 5\n8e289159-2034-3a16-96b9-9fa637848b3b: 6\n");
		assertTrue(output().contains("thirst_data.yml is available! Hook up."));
		deathMessages("per World", "no", "no");
		assertEquals("[alice] alice died of thirst.\n[bob] alice died of thirst.\n", console("die alice CUSTOM"));
		// bob's CUSTOM death gets the plain "died", so only alice's counts as thirst.
		assertEquals("[alice] bob died.\n[bob] bob died.\n", console("die bob CUSTOM"));
	}
}
