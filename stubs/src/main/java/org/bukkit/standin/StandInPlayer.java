// Stand-in for a Bukkit server's player: its permission nodes, whom it cannot see and what it was told.
package org.bukkit.standin;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.entity.Player;

public class StandInPlayer implements Player {

	private final String name;
	private final Set<String> permissions = new HashSet<String>();
	private final Set<Player> hidden = new HashSet<Player>();
	private final List<String> messages = new ArrayList<String>();

	public StandInPlayer(String name) {
		this.name = name;
	}

	/** A player who joins holds exactly these nodes and, like a new connection, sees everyone. */
	void join(String... nodes) {
		permissions.clear();
		permissions.addAll(Arrays.asList(nodes));
		hidden.clear();
	}

	public String getName() {
		return name;
	}

	public boolean canSee(Player other) {
		return other == this || !hidden.contains(other);
	}

	public List<String> getMessages() {
		return messages;
	}

	@Override
	public boolean hasPermission(String node) {
		return permissions.contains(node);
	}

	@Override
	public void sendMessage(String message) {
		messages.add(message);
		System.out.println("[" + name + "] " + ChatColor.stripColor(message));
	}

	@Override
	public void hidePlayer(Player other) {
		hidden.add(other);
	}

	@Override
	public void showPlayer(Player other) {
		hidden.remove(other);
	}
}
