// Stand-in for the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	Collection<? extends Player> getOnlinePlayers();

	PluginManager getPluginManager();
}
