// Stand-in for the Bukkit API (no registry here serves it): only what the plug-in calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	/** This player no longer sees the other one. */
	void hidePlayer(Player other);

	/** This player sees the other one again. */
	void showPlayer(Player other);
}
