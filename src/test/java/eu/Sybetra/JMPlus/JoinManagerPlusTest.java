/*
 * Runs the plug-in end to end through Server.run by feeding it a scripted list of typed lines,
 * then checks everything printed to standard output and the YAML files left in
 * plugins/JoinManagerPlus. Before each test, groups.yml and config.yml are deleted, so the
 * first-enable behaviour is seen unless the test writes its own files first. The run helper turns
 * its arguments into the server's input: strings become typed lines, and Step lambdas run between
 * lines, so a test can change a file while the server is up. Output is captured by swapping
 * System.out for the length of the run.
 */
package eu.Sybetra.JMPlus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Iterator;

import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Before;
import org.junit.Test;

/** Drives the plug-in through the stand-in server, in surefire's working directory target/server. */
public class JoinManagerPlusTest {

	private static final File DIR = new File("plugins/JoinManagerPlus");
	private static final File GROUPS = new File(DIR, "groups.yml");
	private static final File CONFIG = new File(DIR, "config.yml");
	/**
	 * Exact text of the two enable log lines. Tests that compare the whole output as ENABLED + ...
	 * + DISABLED therefore fail on any extra line during enable, such as a file-creation notice.
	 */
	private static final String ENABLED = "[JoinManagerPlus] Enabling JoinManagerPlus [by Kestrowin] v1.0.\n"
			+ "[JoinManagerPlus] Enabled JoinManagerPlus v1.0.\n";
	private static final String DISABLED = "[JoinManagerPlus] Disabled JoinManagerPlus v1.0.\n";
	/**
	 * Ends in a newline so it can be joined directly to the next expected line.
	 */
	private static final String REFUSAL = "§cYou don't have enough permissions to execute this Command.\n";

	/** Edits a file between two typed lines. */
	interface Step {
		void run() throws IOException;
	}

	@Before
	public void freshServerFolder() {
		// Only the files are removed, not the folder, and delete just returns false when a file is
		// absent, so a test may start with or without DIR present.
		GROUPS.delete();
		CONFIG.delete();
	}

	/** Starts the server, types the String steps and runs the others; returns what it printed. */
	private static String run(Object... steps) throws Exception {
		Iterator<Object> it = Arrays.asList(steps).iterator();
		// Only readLine is overridden, so the empty StringReader underneath is never read. Each
		// call runs any Step objects in order until it reaches the next String and returns that as
		// the typed line. When the steps are used up it returns null, which ends Server.run's loop
		// and leads to onDisable, just as a typed stop would.
		BufferedReader in = new BufferedReader(new StringReader("")) {
			@Override
			public String readLine() throws IOException {
				while (it.hasNext()) {
					Object step = it.next();
					if (step instanceof String) {
						return (String) step;
					}
					((Step) step).run();
				}
				return null;
			}
		};
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush and UTF-8 on both sides keep the section signs of colour codes intact when the
		// buffer is decoded below.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			Server.run(in);
		} finally {
			// Restored in finally so an exception from the plug-in doesn't leave later tests
			// printing into this buffer.
			System.setOut(out);
		}
		return buffer.toString(StandardCharsets.UTF_8);
	}

	private static void write(File file, String text) throws IOException {
		// The folder may not exist yet in a fresh working directory; mkdirs just returns false
		// when it already does.
		DIR.mkdirs();
		Files.writeString(file.toPath(), text);
	}

	private static String read(File file) throws IOException {
		return Files.readString(file.toPath());
	}

	@Test
	public void enableOnNewServerWritesGroupsThenConfig() throws Exception {
		// The order of the two creation lines shows that groups.yml is written first and that
		// config.yml is filled from the three groups listed there.
		assertTrue(run().contains("Create groups.yml\n[JoinManagerPlus] Create config.yml ( with Admin, User, Guest, )\n"));
		assertEquals("# groups.yml | Add your Groups to this File | JoinManagerPlus by Kestrowin\n"
				+ "Groups:\n- Admin\n- User\n- Guest\n", read(GROUPS));
		assertTrue(read(CONFIG).startsWith("# config.yml | Messages + Permissions (not editable) | JoinManagerPlus by Kestrowin\n"));
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
		for (String group : new String[] {"Admin", "User", "Guest"}) {
			// Each group's permission node equals its own config path, e.g. JoinManagerPlus.User
			// for User.
			String path = "JoinManagerPlus." + group;
			assertTrue(cfg.getBoolean(path + ".use.Join") && cfg.getBoolean(path + ".use.Quit"));
			assertEquals("&7&o[&a&o+&7&o] &r&7Welcome &6%player%.", cfg.getString(path + ".message.Join"));
			assertEquals("&7&o[&c&o-&7&o] &r&7Bye &6%player%.", cfg.getString(path + ".message.Quit"));
			assertEquals(path, cfg.getString(path + ".info.Permission"));
		}
	}

	@Test
	public void enableKeepsGroupsAndEditedConfigAndAddsOnlyNewGroups() throws Exception {
		write(GROUPS, "Groups: [Admin, Mod]\n");
		write(CONFIG, "# my header\nJoinManagerPlus:\n  Admin: {message: {Join: Hi}}\n");
		// Equality with the whole output shows that no creation line is printed when both files
		// already exist.
		assertEquals(ENABLED + DISABLED, run());
		assertEquals("Groups: [Admin, Mod]\n", read(GROUPS));
		assertTrue(read(CONFIG).startsWith("# my header\n"));
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(CONFIG);
		assertEquals("Hi", cfg.getString("JoinManagerPlus.Admin.message.Join"));
		// Admin's partial entry stays partial, while Mod, which is new to groups.yml, gets a
		// generated entry.
		assertNull(cfg.getString("JoinManagerPlus.Admin.message.Quit"));
		assertEquals("JoinManagerPlus.Mod", cfg.getString("JoinManagerPlus.Mod.info.Permission"));
	}

	@Test
	public void joinGivesTheGroupMessageOrKeepsTheServers() throws Exception {
		// Ann holds Admin's node and gets Admin's greeting with each & code turned into a section
		// sign. Bob holds no node, so the server's own join line is kept.
		assertTrue(run("join Ann JoinManagerPlus.Admin", "join Bob").contains(
				"§7§o[§a§o+§7§o] §r§7Welcome §6Ann.\nBob joined the game\n"));
	}

	@Test
	public void quitGivesTheGroupMessageOrKeepsTheServers() throws Exception {
		// Bob never joined, yet the run still fires a quit event for him, and his default line is
		// kept.
		assertTrue(run("join Ann JoinManagerPlus.Admin", "quit Ann", "quit Bob").contains(
				"§7§o[§c§o-§7§o] §r§7Bye §6Ann.\nBob left the game\n"));
	}

	@Test
	public void useFalseHidesTheLineAndTheLastGroupWins() throws Exception {
		// Admin has both switches off, so Ann's join and quit print nothing. Bob holds Guest and
		// User, and Guest's message wins: Guest comes later in groups.yml, even though Bob's
		// permissions list Guest first.
		write(GROUPS, "Groups: [Admin, User, Guest]\n");
		write(CONFIG, "JoinManagerPlus:\n"
				+ "  Admin: {use: {Join: false, Quit: false}, message: {Join: A, Quit: A}}\n"
				+ "  User: {use: {Join: true, Quit: true}, message: {Join: U, Quit: U}}\n"
				+ "  Guest: {use: {Join: true, Quit: true}, message: {Join: 'Hi %player%', Quit: 'Bye %player%'}}\n");
		assertEquals(ENABLED + "Hi Bob\nBye Bob\n" + DISABLED, run("join Ann JoinManagerPlus.Admin",
				"join Bob JoinManagerPlus.Guest JoinManagerPlus.User", "quit Bob", "quit Ann"));
	}

	@Test
	public void commandAnswersPlayersWithUpToOneArgumentAndNotTheConsole() throws Exception {
		String hint = "[Ann] §a[§7JoinManager+§a]§7 Use §a/jm help §7for a command list.\n";
		// The three labels reach the same command. Between help's list and the console's refusal,
		// only one hint line appears for the unknown word and the two-word call together.
		String out = run("join Ann", "Ann /jm", "Ann /jmp help", "Ann /joinmanagerplus what", "Ann /jm help me", "/jm");
		assertTrue(out.contains("[Ann] §a[§7JoinManager+§a]§7 Plugin v1.0 developed by Kestrowin.\n" + hint));
		assertTrue(out.contains("[Ann] §a/jmp groups §7- Groups.yml\n[Ann]  \n" + hint
				+ "The Console can't execute this Command.\n"));
	}

	@Test
	public void instructionsNeedTheirPermission() throws Exception {
		// Bob joins with no permissions, so the same request that shows Ann the separator gets him
		// REFUSAL.
		String out = run("join Ann JoinManagerPlus.Command.Instructions", "join Bob", "Ann /jm instructions",
				"Bob /jm instructions");
		assertTrue(out.contains("[Ann] §7=-=-=-=-=-==-=-=-=-=-==-=-=-=-=-=-=\n[Bob] " + REFUSAL));
	}

	@Test
	public void groupsListsGroupsYmlAsItIsNowAndNeedsItsPermission() throws Exception {
		// The Step rewrites groups.yml between Ann's two requests, and her second listing shows
		// Admin and Mod, so the listing follows the file as it stands at that moment.
		String out = run("join Ann JoinManagerPlus.Command.Groups", "join Bob", "Ann /jm groups",
				(Step) () -> write(GROUPS, "Groups: [Admin, Mod]\n"), "Ann /jm groups", "Bob /jm groups");
		assertTrue(out.contains("[Ann] §a Admin §7|§a User §7|§a Guest §7|\n[Ann] §a Admin §7|§a Mod §7|\n[Bob] " + REFUSAL));
	}

	@Test
	public void reloadNeedsItsPermissionAndAddsEntriesForNewGroups() throws Exception {
		// groups.yml gains Mod while the server runs. Bob is refused first, then Ann's reload
		// disables and re-enables the plug-in between its two messages, and config.yml ends with
		// an entry for Mod.
		String out = run("join Ann JoinManagerPlus.Command.Reload", "join Bob",
				(Step) () -> write(GROUPS, "Groups: [Admin, Mod]\n"), "Bob /jm reload", "Ann /jmp reload");
		assertTrue(out.contains("[Bob] " + REFUSAL + "[Ann] §a[§7JoinManager+§a]§7 reload plugin...\n" + DISABLED
				+ ENABLED + "[Ann] §a[§7JoinManager+§a]§7 reloaded plugin...\n"));
		assertTrue(read(CONFIG).contains("Permission: JoinManagerPlus.Mod"));
	}

	@Test
	public void stopDisables() throws Exception {
		// A typed stop ends the input loop, so onDisable's line is the last output.
		assertTrue(run("stop").endsWith("Enabled JoinManagerPlus v1.0.\n" + DISABLED));
	}
}
