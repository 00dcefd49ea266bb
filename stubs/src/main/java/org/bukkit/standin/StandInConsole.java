// Stand-in for a Bukkit server's console: it holds every node and prints what it is told.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.List;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.command.CommandSender;

public class StandInConsole implements CommandSender {

	private final List<String> messages = new ArrayList<String>();

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public boolean hasPermission(String node) {
		return true;
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[CONSOLE] " + ChatColor.stripColor(message));
	}
}
