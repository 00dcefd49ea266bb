// Stand-in for the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {

	void registerEvents(Listener listener, JavaPlugin plugin);
}
