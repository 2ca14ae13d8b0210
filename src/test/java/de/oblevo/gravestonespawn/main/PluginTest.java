package de.oblevo.gravestonespawn.main;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.bukkit.Server;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

// Runs the plug-in in the stand-in server, loaded from the test class path as the server loads a jar from plugins/,
// in a fresh plugins/ folder under surefire's working folder, and acts through the server's console.
abstract class PluginTest
{
	/**
	 * Alice joins at 10 64 10. The words after the coordinates are her permissions, every
	 * gravestonespawn one.
	 */
	static final String ADMIN = "join alice world 10 64 10 gravestonespawn.add gravestonespawn.remove gravestonespawn.info"
			+ " gravestonespawn.sign gravestonespawn.tp gravestonespawn.world gravestonespawn.set";
	private final ByteArrayOutputStream out = new ByteArrayOutputStream();
	private Server server;

	@BeforeEach
	void startFresh() throws Exception
	{
		// Each test starts without any file the last one wrote.
		delete(new File("plugins"));
		start();
	}

	@AfterEach
	void stop()
	{
		server.stop();
	}

	void start() throws Exception
	{
		out.reset();
		server = new Server(new PrintStream(out, true, "UTF-8"), "world", "nether");
		server.enable(getClass().getClassLoader());
	}

	// stops the server, writes a file under plugins/ and starts again
	void restartWith(String path, String text) throws Exception
	{
		server.stop();
		File file = new File("plugins", path);
		file.getParentFile().mkdirs();
		Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
		start();
	}

	// what the server printed since the last start or console call
	String output()
	{
		return new String(out.toByteArray(), StandardCharsets.UTF_8);
	}

	String console(String... lines)
	{
		// Output is cleared first, so each call returns only what its own lines printed.
		out.reset();
		for(String line : lines)
		{
			server.console(line);
		}
		return output();
	}

	static String read(String path) throws IOException
	{
		return new String(Files.readAllBytes(new File("plugins", path).toPath()), StandardCharsets.UTF_8);
	}

	private static void delete(File file)
	{
		File[] children = file.listFiles();
		// listFiles gives null for a missing folder or a plain file.
		for(File child : children == null ? new File[0] : children)
		{
			delete(child);
		}
		file.delete();
	}
}
