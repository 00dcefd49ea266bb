// Stand-in for a Bukkit server (no registry here serves one): it loads a plug-in from its plugin.yml,
// keeps the online players, hands joins to the listeners and typed commands to their executors,
// and reads console lines from standard input (see the README).
package org.bukkit.standin;

import java.io.BufferedReader;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Logger;
import java.util.stream.Collectors;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class StandInServer implements Server, PluginManager {

	private final Map<String, StandInPlayer> players = new HashMap<String, StandInPlayer>();
	private final Map<String, StandInPlayer> online = new LinkedHashMap<String, StandInPlayer>();
	private final Map<String, PluginCommand> commands = new HashMap<String, PluginCommand>();
	private final List<Listener> listeners = new ArrayList<Listener>();

	public StandInServer() {
		// Each new server replaces the one that Bukkit.getServer returns; in Bukkit the server can
		// be set only once.
		Bukkit.setServer(this);
	}

	/** Reads plugin.yml from the loader, creates the main class it names and enables it. */
	@SuppressWarnings("unchecked")
	public JavaPlugin load(ClassLoader loader) throws Exception {
		final Map<String, Object> yml;
		try (InputStream in = loader.getResourceAsStream("plugin.yml")) {
			if (in == null) {
				throw new IllegalArgumentException("No plugin.yml found");
			}
			yml = new Yaml().load(in);
		}
		final String name = (String) yml.get("name");
		for (String command : ((Map<String, Object>) yml.getOrDefault("commands", Map.of())).keySet()) {
			// Only command names are registered here; aliases from plugin.yml are not, unlike in
			// Bukkit.
			commands.put(command.toLowerCase(), new PluginCommand(command));
		}
		final JavaPlugin plugin = (JavaPlugin) Class.forName((String) yml.get("main"), true, loader)
				.getDeclaredConstructor().newInstance();
		plugin.init(this, new PluginDescriptionFile(name, String.valueOf(yml.get("version"))),
				Logger.getLogger(name), commands);
		plugin.onEnable();
		return plugin;
	}

	@Override
	public Collection<StandInPlayer> getOnlinePlayers() {
		return online.values();
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public void registerEvents(Listener listener, JavaPlugin plugin) {
		// The plugin argument is ignored in this stub, whereas Bukkit ties each handler to its
		// plugin.
		listeners.add(listener);
	}

	/** NAME comes online holding exactly these nodes; then each listener hears of the join. */
	public StandInPlayer join(String name, String... nodes) throws Exception {
		// A returning name reuses the same StandInPlayer object, unlike Bukkit, where each login
		// brings a new Player object.
		final StandInPlayer player = players.computeIfAbsent(name, StandInPlayer::new);
		player.join(nodes);
		online.put(name, player);
		final PlayerJoinEvent event = new PlayerJoinEvent(player);
		for (Listener listener : listeners) {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class) && method.getParameterCount() == 1
						&& method.getParameterTypes()[0].isInstance(event)) {
					method.invoke(listener, event);
				}
			}
		}
		return player;
	}

	public void quit(String name) {
		// Quitting fires no event here, unlike Bukkit's PlayerQuitEvent.
		online.remove(name);
	}

	/** NAME types /LABEL ARGS. */
	public void command(String name, String label, String... args) {
		command(onlinePlayer(name), label, args);
	}

	/** SENDER, a player or the console, types /LABEL ARGS. */
	public void command(CommandSender sender, String label, String... args) {
		final PluginCommand command = commands.get(label.toLowerCase());
		if (command == null || command.getExecutor() == null) {
			sender.sendMessage("Unknown command.");
			return;
		}
		// The executor's return value is ignored here; Bukkit sends the command's usage text when
		// it returns false.
		command.getExecutor().onCommand(sender, command, label, args);
	}

	/** The names of the online players that NAME can see. */
	public List<String> sees(String name) {
		final StandInPlayer player = onlinePlayer(name);
		return online.values().stream().filter(player::canSee).map(StandInPlayer::getName)
				.collect(Collectors.toList());
	}

	private StandInPlayer onlinePlayer(String name) {
		final StandInPlayer player = online.get(name);
		if (player == null) {
			throw new IllegalArgumentException(name + " is not online.");
		}
		return player;
	}

	/** Loads the plug-in jar named by the first argument, then runs the console lines of standard input. */
	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] [%3$s] %5$s%n");
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		final StandInServer server = new StandInServer();
		server.load(new URLClassLoader(new URL[] { Path.of(args[0]).toUri().toURL() },
				StandInServer.class.getClassLoader()));
		final StandInConsole console = new StandInConsole();
		final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line; (line = in.readLine()) != null;) {
			final String[] words = line.trim().split("\\s+");
			final String[] rest = Arrays.copyOfRange(words, Math.min(2, words.length), words.length);
			try {
				if (words[0].startsWith("/")) {
					server.command(console, words[0].substring(1), Arrays.copyOfRange(words, 1, words.length));
				} else if (words.length < 2) {
					if (!line.isBlank()) {
						System.out.println("Unknown line: " + line);
					}
				} else if (words[0].equals("join")) {
					server.join(words[1], rest);
				} else if (words[0].equals("quit")) {
					server.quit(words[1]);
				} else if (words[0].equals("sees")) {
					System.out.println(words[1] + " sees: " + String.join(", ", server.sees(words[1])));
				} else if (words[1].startsWith("/")) {
					server.command(words[0], words[1].substring(1), rest);
				} else {
					System.out.println("Unknown line: " + line);
				}
			} catch (IllegalArgumentException e) {
				System.out.println(e.getMessage());
			}
		}
	}
}
