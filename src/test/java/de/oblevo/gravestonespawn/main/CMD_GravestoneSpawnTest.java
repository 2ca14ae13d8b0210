package de.oblevo.gravestonespawn.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

class CMD_GravestoneSpawnTest extends PluginTest
{
	/**
	 * Sent after an error message whenever the command answers false, because
	 * PluginCommand.execute then sends the usage.
	 */
	static final String USAGE = "[alice] /gravestonespawn add | remove <n> | info <n> | sign <n> | tp <n> | world <gravestone|deathmessage>\n";

	@Test
	void addMarksTheFirstFreeNumberAtThePlayersPlace() throws Exception
	{
		// The first add takes number 0 at alice's join point, so the next add must report 1.
		console(ADMIN, "chat alice /gravestonespawn add");
		// The move line carries yaw 90 and pitch 45 because it has more than seven words.
		assertEquals("[alice] Gravestone spawn 1 has been added.\n", console("move alice world 5.5 70 -3 90 45", "chat alice /gravestonespawn add"));
		// Workshop.setStringLocation joins the parsed doubles and floats, so "70" is saved as 70.0
		// and "-3" as -3.0.
		assertTrue(read("GravestoneSpawn/gravestonespawns.yml").contains("location: world,5.5,70.0,-3.0,90.0,45.0"));
	}

	@Test
	void removeTakesTheGraveOutOfUseAndKeepsItsNumber()
	{
		// Grave 0 is at 10 64 10 and grave 1 at 500 64 500, with grave respawn on in world; alice
		// ends up standing on grave 0.
		console(ADMIN, "chat alice /gravestonespawn add", "move alice world 500 64 500", "chat alice /gravestonespawn add",
				"chat alice /gravestonespawn world gravestone", "move alice world 10 64 10");
		assertEquals("[alice] Gravestone spawn 0 has been removed.\n", console("chat alice /gravestonespawn remove 0"));
		// With grave 0 gone, alice respawns at grave 1, roughly 693 blocks away, which shows that
		// a removed grave is never picked.
		assertTrue(console("die alice FALL", "respawn alice").contains("alice respawned at world 500.0 64.0 500.0"));
		// Every subcommand that takes a number must now reject 0, with the usage added.
		for(String command : new String[] {"info", "tp", "remove"})
		{
			assertEquals("[alice] There is no gravestone spawn with that number.\n" + USAGE, console("chat alice /gravestonespawn " + command + " 0"));
		}
		// The next add is given 2, not 0, so a removed grave's number is not used again.
		assertEquals("[alice] Gravestone spawn 2 has been added.\n", console("chat alice /gravestonespawn add"));
	}

	@Test
	void infoTellsNumberLocationAndSign()
	{
		console(ADMIN, "chat alice /gravestonespawn add");
		// A grave without a sign reports false and "none"; locations are shown without yaw and
		// pitch.
		assertEquals("[alice] --- Gravestone spawn ---\n[alice] Number: 0\n[alice] Location: world X: 10.0 Y: 64.0 Z: 10.0\n"
				+ "[alice] Sign: false\n[alice] Sign location: none\n", console("chat alice /gravestonespawn info 0"));
	}

	@Test
	void aBoneRightClickSelectsTheSignPointOnlyWithPermission()
	{
		// bob joins with no permissions, and both players hold a bone.
		console(ADMIN, "join bob world 0 64 0", "hold alice BONE", "hold bob BONE");
		// Neither bob's right click nor alice's left click gets a reply.
		assertEquals("", console("click bob RIGHT_CLICK_BLOCK 1 64 1", "click alice LEFT_CLICK_BLOCK 1 64 1"));
		assertEquals("[alice] Sign point selected.\n", console("click alice RIGHT_CLICK_BLOCK 1 64 1"));
		// A right click while holding stone selects nothing.
		assertEquals("", console("hold alice STONE", "click alice RIGHT_CLICK_BLOCK 1 64 1"));
	}

	@Test
	void signLinksTheSelectedPointThenUnlinksIt()
	{
		console(ADMIN, "chat alice /gravestonespawn add", "hold alice BONE", "click alice RIGHT_CLICK_BLOCK 11 64 10");
		// The same subcommand both links and unlinks the sign, and it gives the same reply each
		// time.
		assertEquals("[alice] The sign of gravestone spawn 0 has been changed.\n", console("chat alice /gravestonespawn sign 0"));
		assertTrue(console("chat alice /gravestonespawn info 0").endsWith("[alice] Sign: true\n[alice] Sign location: world X: 11.0 Y: 64.0 Z: 10.0\n"));
		assertEquals("[alice] The sign of gravestone spawn 0 has been changed.\n", console("chat alice /gravestonespawn sign 0"));
		assertTrue(console("chat alice /gravestonespawn info 0").endsWith("[alice] Sign: false\n[alice] Sign location: none\n"));
	}

	@Test
	void tpTeleportsToTheGrave()
	{
		// The grave stores yaw 180 and pitch 30, and alice goes to the nether so the teleport has
		// to cross worlds.
		console(ADMIN, "move alice world 3 64 4 180 30", "chat alice /gravestonespawn add", "move alice nether 0 0 0");
		// The server prints the teleport line before the plugin's reply, and the teleport restores
		// yaw and pitch.
		assertEquals("alice teleported to world 3.0 64.0 4.0 180.0 30.0\n[alice] Teleported to gravestone spawn 0.\n",
				console("chat alice /gravestonespawn tp 0"));
	}

	@Test
	void worldGravestoneTurnsGraveRespawnOnAndOffAndSavesConfig() throws Exception
	{
		// Splitting off the first line drops the join line that ADMIN prints.
		assertEquals("[alice] Gravestone spawn is now on in world world.\n", console(ADMIN, "chat alice /gravestonespawn world gravestone").split("\n", 2)[1]);
		// The file is read while the server still runs, so the switch is saved as soon as it is
		// toggled.
		assertTrue(read("GravestoneSpawn/config.yml").contains("gravestonespawnactive:\n      world: true"));
		assertEquals("[alice] Gravestone spawn is now off in world world.\n", console("chat alice /gravestonespawn world gravestone"));
		assertTrue(read("GravestoneSpawn/config.yml").contains("gravestonespawnactive:\n      world: false"));
	}

	@Test
	void worldDeathmessageTurnsDeathMessagesOnAndOffAndSavesConfig() throws Exception
	{
		// The command acts on the world alice is standing in. Here that is the nether, which gets
		// its own entry after world; world keeps false.
		assertEquals("[alice] Death messages are now on in world nether.\n", console(ADMIN, "move alice nether 0 64 0", "chat alice /gravestonespawn world deathmessage").split("\n", 2)[1]);
		assertTrue(read("GravestoneSpawn/config.yml").contains("deathmessageactive:\n      world: false\n      nether: true"));
		assertEquals("[alice] Death messages are now off in world nether.\n", console("chat alice /gravestonespawn world deathmessage"));
	}

	@Test
	void mistakesAreAnsweredWithTheirMessages()
	{
		console(ADMIN, "join bob world 0 64 0");
		// startsWith is used because more lines may follow the refusal.
		assertTrue(console("chat bob /gravestonespawn world gravestone").startsWith("[bob] You do not have permission to do that.\n"));
		assertEquals("[alice] Wrong number of arguments.\n" + USAGE, console("chat alice /gravestonespawn remove"));
		assertEquals("[alice] Wrong number of arguments.\n" + USAGE, console("chat alice /gravestonespawn world"));
		assertEquals("[alice] There is no gravestone spawn with that number.\n" + USAGE, console("chat alice /gravestonespawn tp 4"));
		// A bare command answers with the usage only, with no error line before it.
		assertEquals(USAGE, console("chat alice /gravestonespawn"));
	}
}
