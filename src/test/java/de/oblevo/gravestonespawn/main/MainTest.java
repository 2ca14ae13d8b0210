/*
 * Checks start-up and shutdown: the default files copied into plugins/GravestoneSpawn, an entry
 * written for each world, the choice of language from a kept config, and a malformed config. Each
 * test gets a fresh plugins folder and a started server from PluginTest.
 */
package de.oblevo.gravestonespawn.main;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;

import org.junit.jupiter.api.Test;

class MainTest extends PluginTest
{
	@Test
	void enableCopiesTheDefaultFilesWritesEachWorldOffAndStopSavesConfig() throws Exception
	{
		assertTrue(output().contains("GravestoneSpawn is running!"));
		// Without a Thirst data file, start-up says nothing about thirst.
		assertFalse(output().contains("thirst_data.yml"));
		for(String name : new String[] {"german.yml", "english.yml", "config.yml", "gravestonespawns.yml"})
		{
			assertTrue(new File("plugins/GravestoneSpawn", name).isFile(), name);
		}
		String config = read("GravestoneSpawn/config.yml");
		// Both worlds the server was made with get false under both switches.
		assertTrue(config.contains("gravestonespawnactive:\n      world: false\n      nether: false"), config);
		assertTrue(config.contains("deathmessageactive:\n      world: false\n      nether: false"), config);
		// Both files are deleted while the server runs, and stop writes them again: config.yml
		// with the language held in memory, and german.yml with its texts.
		new File("plugins/GravestoneSpawn/config.yml").delete();
		new File("plugins/GravestoneSpawn/german.yml").delete();
		stop();
		assertTrue(read("GravestoneSpawn/config.yml").contains("language: english"));
		assertTrue(read("GravestoneSpawn/german.yml").contains("Grabstein-Spawn"));
	}

	@Test
	void aKeptConfigPicksTheGermanTextsAndAnUnsetWorldIsAdded() throws Exception
	{
		// Only world is given, and it is set to true.
		restartWith("GravestoneSpawn/config.yml", "GSS:\n  language: german\n  worlds:\n    gravestonespawnactive:\n      world: true\n");
		// German replies show the language setting is read; the first line, the join line, is
		// dropped.
		assertEquals("[alice] Grabstein-Spawn 0 wurde hinzugefügt.\n", console(ADMIN, "chat alice /gravestonespawn add").split("\n", 2)[1]);
		String config = read("GravestoneSpawn/config.yml");
		// The unset nether is added as false, and world keeps its true.
		assertTrue(config.contains("gravestonespawnactive:\n      world: true\n      nether: false"), config);
	}

	@Test
	void aMalformedFileStopsTheStartAndIsKept() throws Exception
	{
		// The unclosed bracket makes the config unreadable.
		restartWith("GravestoneSpawn/config.yml", "GSS:\n  language: [english\n");
		// The server catches the RuntimeException from onEnable and reports it, and the plug-in
		// stays loaded.
		assertTrue(output().startsWith("Error occurred while enabling GravestoneSpawn: java.lang.IllegalStateException: Could not load "), output());
		// The command answers with the usage alone, as PluginCommand does when no executor answers
		// true.
		assertEquals(CMD_GravestoneSpawnTest.USAGE, console(ADMIN, "chat alice /gravestonespawn add").split("\n", 2)[1]);
		stop();
		// Stopping after the failed start leaves the malformed file as it was.
		assertEquals("GSS:\n  language: [english\n", read("GravestoneSpawn/config.yml"));
	}
}
