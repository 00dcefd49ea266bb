// Stand-in for the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.plugin.java;

import java.util.Map;
import java.util.logging.Logger;

import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

	private Server server;
	private PluginDescriptionFile description;
	private Logger logger;
	private Map<String, PluginCommand> commands;

	/** Called by the stand-in server when it loads the plug-in, before onEnable. */
	public final void init(Server server, PluginDescriptionFile description, Logger logger,
			Map<String, PluginCommand> commands) {
		this.server = server;
		this.description = description;
		this.logger = logger;
		this.commands = commands;
	}

	public void onEnable() {
	}

	public final Server getServer() {
		return server;
	}

	public final PluginDescriptionFile getDescription() {
		return description;
	}

	public final Logger getLogger() {
		return logger;
	}

	public final PluginCommand getCommand(String name) {
		return commands.get(name.toLowerCase());
	}
}
