// Stand-in for the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.command;

public interface CommandSender {

	boolean hasPermission(String node);

	void sendMessage(String message);
}
