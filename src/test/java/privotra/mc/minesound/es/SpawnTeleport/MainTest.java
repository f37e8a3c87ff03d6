/*
 * Runs the plugin end to end: run starts org.bukkit.Server's main in a separate JVM inside the
 * per-test temporary folder, types the given lines as console input and returns all it printed.
 * The folder lasts for the whole test, so a second run in one test reads the config.yml the first
 * run saved, and config edits that file between runs. Each test then checks the printed chat,
 * damage and position lines.
 */
package privotra.mc.minesound.es.SpawnTeleport;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/** Types console lines into the stand-in server, run in a temporary folder. */
public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	String run(String... lines) throws Exception {
		// Uses the running JVM's java binary and classpath, so the server finds the same
		// plugin.yml and plugin classes; stderr is merged so exception traces reach the output.
		Process server = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-Dfile.encoding=UTF-8", "-cp",
				System.getProperty("java.class.path"), "org.bukkit.Server").directory(folder.getRoot()).redirectErrorStream(true).start();
		server.getOutputStream().write(String.join("\n", lines).getBytes(UTF_8));
		// Closing stdin ends the server's input loop, so it calls onDisable and exits; without it
		// readAllBytes would block forever.
		server.getOutputStream().close();
		String out = new String(server.getInputStream().readAllBytes(), UTF_8);
		// Any printed exception trace fails the test, with the whole output as the message.
		assertFalse(out, out.contains("Exception"));
		return out;
	}

	/**
	 * Edits the plugin's config.yml, which an earlier run in the same test must already have
	 * written, and returns the text from before the edit; config("", "") therefore only reads the
	 * file.
	 */
	String config(String from, String to) throws Exception {
		Path config = folder.getRoot().toPath().resolve("plugins/SpawnTeleport/config.yml");
		String text = Files.readString(config);
		Files.writeString(config, text.replace(from, to));
		return text;
	}

	@Test
	public void startWritesDefaultsKeepsAnAdminsFalseAndStops() throws Exception {
		// An empty run only enables and disables, so exactly two lines match: one ending in
		// §2activado and one in §4desactivado.
		assertTrue(run().matches("(§ePlugin de §aSpawnTeleport §ecreado por §bexampledev (§2|§4des)activado\n){2}"));
		config("OnJoin: true", "OnJoin: false");
		run();
		// After the second start TeleportOnJoin is still false, so enabling keeps existing values
		// instead of rewriting the defaults.
		assertEquals("Config: {TeleportOnJoin: false, TeleportOnVoid: true}\n", config("", ""));
	}

	@Test
	public void commandAnswersHelpConsolePermissionsAndUnknownArguments() throws Exception {
		// Al, an op, gets help output ending in a dashed line; the console is refused as not a
		// player; Bob, not an op, lacks permission; an unknown subcommand is rejected.
		assertTrue(run("join Al op", "join Bob", "Al /spawnteleport", "/spawnteleport", "Bob /spawnteleport", "Al /spawnteleport warp").contains(
				"[Al] §b--------------------------\n§4This command is for players only!\n[Bob] §4No permissions!\n[Al] §cInvalid argument!\n"));
	}

	@Test
	public void spawnAndHomeTeleportToWhatSetspawnAndSethomeStored() throws Exception {
		// Spawn is refused before setspawn; then spawn and home are stored from Al's moved
		// positions, and the next run, in a new server, finds them in config.yml.
		assertTrue(run("join Al op", "Al /spawnteleport spawn", "move Al world 100.7 70 -20.5 45.5 10", "Al /spawnteleport setspawn",
				"move Al world 1.5 2 3 4 5", "Al /spawnteleport sethome").contains("§cFirst set spawn!\n[Al] §aSpawn set!\n[Al] §aHome seted!"));
		// Positions come back truncated toward zero: 100.7, -20.5 and 45.5 return as 100.0, -20.0
		// and 45.0; home is per player, so Cy is refused.
		assertTrue(run("join Al op", "join Cy op", "Al /spawnteleport spawn", "Al /spawnteleport home", "Cy /spawnteleport home").contains(
				"Al is at world 100.0 70.0 -20.0 45.0 10.0\n[Al] §6Teleported to spawn!\nAl is at world 1.0 2.0 3.0 4.0 5.0\n"
						+ "[Al] §6Teleported to home!\n[Cy] §cFirst set home!\n"));
	}

	@Test
	public void joinRemindsToSetSpawnThenSendsToSpawnForTenTicks() throws Exception {
		String out = run("join Al op", "join Bob", "Al /spawnteleport setspawn");
		// split gives one more piece than there are matches, so 6 means five reminders reached Al
		// before setspawn.
		assertEquals(6, out.split("\\[Al\\] §cPlease, use /spawnteleport setspawn to set spawn location\n").length);
		assertFalse(out.contains("[Bob]"));
		// setspawn stored Al's join spot, 0 64 0, and 11 pieces means Bob is sent there ten times
		// in twelve ticks, so the join task stops after ten runs.
		assertEquals(11, run("join Bob", "tick 12").split("Bob is at world 0.0 64.0 0.0 0.0 0.0").length);
	}

	@Test
	public void voidDamageIsCancelledAndSendsToSpawnUnlessTurnedOff() throws Exception {
		// Before setspawn VOID damage still lands; afterwards it is cancelled and Al goes to the
		// spawn in nether, while FALL damage is untouched.
		assertTrue(run("join Al op", "damage Al VOID", "move Al nether 1 2 3 4 5", "Al /spawnteleport setspawn", "damage Al VOID",
				"damage Al FALL").contains("Al took VOID damage\n[Al] §aSpawn set!\nAl is at nether 1.0 2.0 3.0 4.0 5.0\nAl took FALL damage\n"));
		config("OnVoid: true", "OnVoid: false");
		// Once TeleportOnVoid is off, VOID damage is no longer cancelled.
		assertTrue(run("join Al", "damage Al VOID").contains("activado\nAl took VOID damage\n"));
	}
}
