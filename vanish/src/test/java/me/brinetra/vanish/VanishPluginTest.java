package me.brinetra.vanish;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.util.List;
import java.util.logging.Handler;
import java.util.logging.Logger;
import java.util.logging.SimpleFormatter;
import java.util.logging.StreamHandler;

import me.brinetra.vanish.cmds.Vanish;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.standin.StandInConsole;
import org.bukkit.standin.StandInPlayer;
import org.bukkit.standin.StandInServer;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * The /vanish command and the join listener, with the plug-in loaded by the server stand-in from its plugin.yml.
 */
class VanishPluginTest {

	/**
	 * These are the five nodes that onCommand checks, so a player given all of them passes every
	 * permission check.
	 */
	private static final String[] ALL = { "vanish.main", "vanish.help", "vanish.enable", "vanish.disable", "vanish.version" };
	/**
	 * Compared after colour codes are stripped, because the real message starts with
	 * ChatColor.RED.
	 */
	private static final String NO_PERMISSION = "You do not have permission to use this command.";

	private StandInServer server;

	@BeforeEach
	void setUp() {
		// Without this, a player listed by an earlier test would stay vanished here, since the
		// list is not tied to any server.
		Vanish.playervanish.clear();
		server = new StandInServer();
	}

	private void load() throws Exception {
		server.load(getClass().getClassLoader());
	}

	/**
	 * Throws IndexOutOfBoundsException when the player has received no message, so call it only
	 * after a reply is expected.
	 */
	private static String last(StandInPlayer player) {
		return ChatColor.stripColor(player.getMessages().get(player.getMessages().size() - 1));
	}

	/**
	 * Alice and Bob join before the plug-in loads, so no listener hears of them. Alice then hides
	 * Bob by hand, and the test expects enabling to show him to her again. The handler is attached
	 * to the logger named Vanish, after plugin.yml's name, and flushed because StreamHandler
	 * buffers its output.
	 */
	@Test
	void enableLogsAndShowsPlayersOnlineBeforehand() throws Exception {
		final StandInPlayer alice = server.join("Alice");
		final StandInPlayer bob = server.join("Bob");
		alice.hidePlayer(bob);
		final ByteArrayOutputStream log = new ByteArrayOutputStream();
		final Handler handler = new StreamHandler(log, new SimpleFormatter());
		final Logger logger = Logger.getLogger("Vanish");
		logger.addHandler(handler);
		load();
		handler.flush();
		logger.removeHandler(handler);
		assertTrue(log.toString().contains("Vanish has been successfully enabled (Version - 1.2.0)"));
		assertTrue(alice.canSee(bob));
	}

	@Test
	void toggleHidesThenShowsSender() throws Exception {
		load();
		final StandInPlayer alice = server.join("Alice", ALL);
		final StandInPlayer bob = server.join("Bob", "vanish.main");
		server.command("Alice", "vanish");
		assertTrue(last(alice).endsWith("Vanish has been enabled."));
		assertFalse(bob.canSee(alice));
		assertTrue(Vanish.playervanish.contains(alice));
		server.command("Alice", "vanish");
		assertTrue(last(alice).endsWith("Vanish has been disabled."));
		assertTrue(bob.canSee(alice));
		assertFalse(Vanish.playervanish.contains(alice));
		final StandInConsole console = new StandInConsole();
		server.command(console, "vanish");
		assertEquals(List.of(ChatColor.RED + "Only players can use this command."), console.getMessages());
		assertTrue(Vanish.playervanish.isEmpty());
	}

	/**
	 * Alice lacks vanish.enable, so her second toggle fails the disable condition and enables
	 * again, and she stays hidden from Bob.
	 */
	@Test
	void toggleByListedSenderWithoutEnableNodeKeepsThemHidden() throws Exception {
		load();
		final StandInPlayer alice = server.join("Alice", "vanish.main");
		final StandInPlayer bob = server.join("Bob");
		server.command("Alice", "vanish");
		server.command("Alice", "vanish");
		assertTrue(last(alice).endsWith("Vanish has been enabled."));
		assertFalse(bob.canSee(alice));
	}

	@Test
	void helpSendsGuide() throws Exception {
		load();
		final StandInPlayer bob = server.join("Bob", "vanish.main", "vanish.help");
		server.command("Bob", "vanish", "help");
		assertTrue(bob.getMessages().stream().anyMatch(m -> m.contains("Vanish++ Help Guide:")));
		assertTrue(bob.getMessages().stream().anyMatch(m -> m.contains("/vanish version")));
		final StandInConsole console = new StandInConsole();
		server.command(console, "vanish", "help");
		assertEquals(bob.getMessages(), console.getMessages());
	}

	@Test
	void enableHidesUnlistedSenderOnlyOnce() throws Exception {
		load();
		final StandInPlayer alice = server.join("Alice", ALL);
		final StandInPlayer bob = server.join("Bob");
		server.command("Alice", "vanish", "enable");
		assertTrue(last(alice).endsWith("You are now hidden... (Vanish Enabled.)"));
		assertFalse(bob.canSee(alice));
		// An already listed sender gets no reply and no second entry, so Alice still has one
		// message and the list holds her once.
		server.command("Alice", "vanish", "enable");
		assertEquals(1, alice.getMessages().size());
		assertEquals(List.of(alice), Vanish.playervanish);
		assertFalse(bob.canSee(alice));
	}

	@Test
	void disableShowsSender() throws Exception {
		load();
		final StandInPlayer alice = server.join("Alice", ALL);
		final StandInPlayer bob = server.join("Bob");
		server.command("Alice", "vanish", "enable");
		server.command("Alice", "vanish", "disable");
		assertTrue(last(alice).endsWith("You are now visible... (Vanish Disabled.)"));
		assertTrue(bob.canSee(alice));
		assertFalse(Vanish.playervanish.contains(alice));
	}

	@Test
	void versionSendsCurrentVersion() throws Exception {
		load();
		final StandInPlayer alice = server.join("Alice", ALL);
		server.command("Alice", "vanish", "version");
		assertTrue(last(alice).endsWith("Current Version: 1.2.0"));
	}

	@Test
	void missingNodeGetsPermissionMessageAndChangesNothing() throws Exception {
		load();
		// Alice lacks vanish.main and is stopped at the first check. Bob holds vanish.main but
		// lacks vanish.enable.
		final StandInPlayer alice = server.join("Alice");
		final StandInPlayer bob = server.join("Bob", "vanish.main");
		server.command("Alice", "vanish");
		assertTrue(last(alice).endsWith(NO_PERMISSION));
		server.command("Bob", "vanish", "enable");
		assertTrue(last(bob).endsWith(NO_PERMISSION));
		assertTrue(Vanish.playervanish.isEmpty());
		assertTrue(bob.canSee(alice) && alice.canSee(bob));
	}

	/**
	 * Carol joins after both have vanished and is expected not to see them. When Alice quits and
	 * rejoins, the stub returns the same object. The test expects her join to announce that vanish
	 * is disabled, unlist her and show her, while Bob stays hidden from her.
	 */
	@Test
	void joinHidesVanishedFromNewcomerAndUnlistsReturningPlayer() throws Exception {
		load();
		final StandInPlayer alice = server.join("Alice", ALL);
		final StandInPlayer bob = server.join("Bob", ALL);
		server.command("Alice", "vanish");
		server.command("Bob", "vanish");
		final StandInPlayer carol = server.join("Carol");
		assertFalse(carol.canSee(alice));
		assertTrue(alice.canSee(carol));
		server.quit("Alice");
		assertEquals(alice, server.join("Alice", ALL));
		assertTrue(last(alice).endsWith("Vanish has been disabled."));
		assertEquals(List.of(bob), Vanish.playervanish);
		assertTrue(carol.canSee(alice) && bob.canSee(alice));
		assertFalse(alice.canSee(bob));
	}
}
