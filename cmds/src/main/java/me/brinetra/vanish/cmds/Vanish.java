/*
 * Handles the vanish command. With no argument it toggles whether the sender is hidden; the enable
 * and disable subcommands set that state directly, and help and version only print text. Hidden
 * players are tracked in a shared static list, and hiding or showing is done by asking each
 * currently online player to hide or show the sender. A general permission is checked first, then
 * each branch checks its own, and every path returns true.
 */
package me.brinetra.vanish.cmds;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vanish implements CommandExecutor {
	/**
	 * Static, so the list outlives a single command call and is shared by every invocation; the
	 * enable paths check contains before adding, so a player appears at most once.
	 */
	public static ArrayList<Player> playervanish = new ArrayList<Player>();

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		
	if (cmd.getName().equalsIgnoreCase("vanish")) {
		if(!sender.hasPermission("vanish.main")){
			sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
			return true;
		}
		
		// Null for the console; the branches that follow call methods on this value, so the guard
		// below must stop the console before them.
		Player localplayer = sender instanceof Player ? (Player) sender : null;
		// The toggle, enable and disable change the sender's own visibility, so the console can't run them.
		if (localplayer == null && (args.length == 0 || args[0].equalsIgnoreCase("enable") || args[0].equalsIgnoreCase("disable"))) {
			sender.sendMessage(ChatColor.RED + "Only players can use this command.");
			return true;
		}
		
		if (args.length == 0) {
			
			// Turning vanish off through the toggle needs vanish.enable. A listed player without
			// it falls through to the enable path, is hidden again and gets the enable message,
			// while the contains check below keeps the list free of duplicates.
			if((!playervanish.isEmpty()) && (playervanish.contains(localplayer)) && (localplayer.hasPermission("vanish.enable"))) {
				playervanish.remove(localplayer);
				localplayer.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Vanish++ " + ChatColor.GRAY + "→" + " Vanish has been disabled.");
				for (Player player : Bukkit.getOnlinePlayers()) {
					player.showPlayer(localplayer);
				}
				return true; 
			}
			
			// Keeping one entry per player is what lets the single remove calls clear a player
			// completely.
			if (!playervanish.contains(localplayer)) {
				playervanish.add(localplayer);
			}
			localplayer.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Vanish++ " + ChatColor.GRAY + "→" + " Vanish has been enabled.");
			// Hides the sender from everyone online now, the sender included.
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.hidePlayer(localplayer);
			}
			
		} else if (args[0].equalsIgnoreCase("help")) {
			if(!sender.hasPermission("vanish.help")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			sender.sendMessage(ChatColor.RED + "" + ChatColor.STRIKETHROUGH + "===========================================");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.WHITE + "  " + "" + ChatColor.WHITE + ChatColor.BOLD + ChatColor.UNDERLINE + "Vanish++ Help Guide:");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "  \u00BB" + ChatColor.WHITE + ChatColor.BOLD + " /vanish help " + ChatColor.GRAY + ChatColor.ITALIC + "(Sends this message.)");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "  \u00BB" + ChatColor.WHITE + ChatColor.BOLD + " /vanish enable " + ChatColor.GRAY + ChatColor.ITALIC + "(Enables vanish for the player.)");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "  \u00BB" + ChatColor.WHITE + ChatColor.BOLD + " /vanish disable " + ChatColor.GRAY + ChatColor.ITALIC + "(Disables vanish for the player.)");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "  \u00BB" + ChatColor.WHITE + ChatColor.BOLD + " /vanish version " + ChatColor.GRAY + ChatColor.ITALIC + "(Checks current plugin version.)");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.GRAY + "" + ChatColor.ITALIC + "   " + ChatColor.UNDERLINE + "More features being added soon...");
			sender.sendMessage("");
			sender.sendMessage(ChatColor.RED + "" + ChatColor.STRIKETHROUGH + "===========================================");
		} else if (args[0].equalsIgnoreCase("enable")) {
			if(!sender.hasPermission("vanish.enable")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}

			// An already vanished player gets no message and drops through to the final return
			// true.
			if(!playervanish.contains(localplayer)) {
			for (Player player : Bukkit.getServer().getOnlinePlayers()) {
				player.hidePlayer(localplayer);
			}
			playervanish.add(localplayer);
			localplayer.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Vanish++ " + ChatColor.GRAY + "→" + " You are now hidden..." + ChatColor.ITALIC + " (Vanish Enabled.)");
			return true;
			}
		} else if (args[0].equalsIgnoreCase("disable")) {
			if(!sender.hasPermission("vanish.disable")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			// Runs even if the player was not vanished; removing a player who is not in the list
			// leaves it unchanged.
			for (Player player : Bukkit.getServer().getOnlinePlayers()) {
				player.showPlayer(localplayer);
			}
			playervanish.remove(localplayer);
			localplayer.sendMessage(ChatColor.RED + "" + ChatColor.BOLD + "Vanish++ " + ChatColor.GRAY + "→" + " You are now visible..." + ChatColor.ITALIC + " (Vanish Disabled.)");
			return true;
		} else if (args[0].equalsIgnoreCase("version")) {
			if(!sender.hasPermission("vanish.version")){
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
			sender.sendMessage(ChatColor.RED + "" + ChatColor.BOLD  + "Vanish++ " + ChatColor.GRAY + "→" + " Current Version: 1.2.0");
		}
		}
		// Also reached for unknown subcommands, which get no reply, and for a command name other
		// than vanish.
		return true;
	}

}
