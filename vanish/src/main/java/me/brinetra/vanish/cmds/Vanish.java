/*
 * Handles the vanish command: with no argument it toggles the sender's hidden state, and the
 * enable, disable, help and version subcommands act directly. Hidden players are tracked in one
 * static list that the join listener also reads, and each state change pairs a list update with a
 * hidePlayer or showPlayer call on every online player. Each subcommand checks its own permission
 * after the shared vanish.main check. Unknown subcommands, and enable sent by an already hidden
 * player, end silently with true.
 */
package me.brinetra.vanish.cmds;

import java.util.ArrayList;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class Vanish implements CommandExecutor  {
	
	/**
	 * Shared with the join listener and holding the players currently hidden; every add below is
	 * either guarded by contains or made on an empty list, so a player appears at most once.
	 */
	public static ArrayList<Player> playervanish = new ArrayList<Player>();
	
	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if (cmd.getName().equalsIgnoreCase("vanish")) {
			if (!sender.hasPermission("vanish.main")) {
				sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
				return true;
			}
                        // Null for console senders, who get past the next check only with a
                        // subcommand other than enable or disable.
                        final Player localplayer = sender instanceof Player ? (Player) sender : null;
                        // The toggle, enable and disable change the sender's own visibility, so the console can't run them.
                        if (localplayer == null && (args.length == 0 || args[0].equalsIgnoreCase("enable") || args[0].equalsIgnoreCase("disable"))) {
                                sender.sendMessage(ChatColor.RED + "Only players can use this command.");
                                return true;
                        }
			if (args.length == 0) {
                            if(!playervanish.isEmpty()) {
                                // Disabling through the toggle needs vanish.enable; a hidden
                                // sender without it lands in the else branch, which leaves the
                                // list as is but hides them again.
                                if(playervanish.contains(localplayer) && localplayer.hasPermission("vanish.enable")) {
    				    /* Disabling Vanish */
			            playervanish.remove(localplayer);		
                                    localplayer.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "Vanish++ " +
					    ChatColor.GRAY + "→ Vanish has been disabled.");
                                    // Calling showPlayer on every online player undoes the hide
                                    // done when vanish was enabled.
                                    for (Player player : Bukkit.getOnlinePlayers()) {
                                        player.showPlayer(localplayer);
                                    }
                                    return true;                                    
                                }
                                else {
    				    /* Enabling Vanish */ 
			            if (!playervanish.contains(localplayer)) {
			                playervanish.add(localplayer);
			            }
			            localplayer.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "Vanish++ " +
			            ChatColor.GRAY + "→ Vanish has been enabled.");
                                    for (Player player : Bukkit.getOnlinePlayers()) {
                                        player.hidePlayer(localplayer);
                                    }
                                }
			    	return true;
                            }	
			    else {
			        /* Enabling Vanish */
			        playervanish.add(localplayer); 
			        localplayer.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "Vanish++ " +
			        ChatColor.GRAY + "→ Vanish has been enabled.");
                                for (Player player : Bukkit.getOnlinePlayers()) {
			            player.hidePlayer(localplayer); 
			        }
			        return true;
			    }
			}
			// From here on, args has at least one element, because the no-argument case always
			// returned above.
			if (args[0].equalsIgnoreCase("help")) {
				if (!sender.hasPermission("vanish.help")) {
					sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
					return true;
				}
				// Help and version use only the sender, so the console can run them.
				sender.sendMessage("" + ChatColor.RED + ChatColor.STRIKETHROUGH + "===========================================");
				sender.sendMessage("");
				sender.sendMessage(ChatColor.WHITE + "  " + ChatColor.WHITE + ChatColor.BOLD + ChatColor.UNDERLINE + "Vanish++ Help Guide:");
				sender.sendMessage("");
				sender.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "  »" + ChatColor.WHITE + ChatColor.BOLD + " /vanish help " + ChatColor.GRAY + ChatColor.ITALIC + "(Sends this message.)"); 
				sender.sendMessage("");
				sender.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "  »" + ChatColor.WHITE + ChatColor.BOLD + " /vanish enable " + ChatColor.GRAY + ChatColor.ITALIC + "(Enables vanish for the player.)");
				sender.sendMessage("");
				sender.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "  »" + ChatColor.WHITE + ChatColor.BOLD + " /vanish disable " + ChatColor.GRAY + ChatColor.ITALIC + "(Disables vanish for the player.)");
				sender.sendMessage("");
				sender.sendMessage("" + ChatColor.GRAY + ChatColor.ITALIC + "   " + ChatColor.UNDERLINE + "More features being added soon...");
				sender.sendMessage("");
				sender.sendMessage("" + ChatColor.RED + ChatColor.STRIKETHROUGH + "===========================================");
				return true;
			}
			if (args[0].equalsIgnoreCase("enable")) {
				if (!sender.hasPermission("vanish.enable")) {
					sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
					return true;
				}
				// An already hidden sender skips this block; after that no later branch matches
				// "enable", and the method returns true without any message.
				if (!playervanish.contains(localplayer)) {

					for (Player player : Bukkit.getServer().getOnlinePlayers()) {
    		            player.hidePlayer(localplayer);
    		        }

				    playervanish.add(localplayer); 

				    localplayer.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "Vanish++ " + ChatColor.GRAY + "→ You are now hidden..." + ChatColor.ITALIC + " (Vanish Enabled.)");
				    return true;

				}
			}
			if (args[0].equalsIgnoreCase("disable")) {
				if (!sender.hasPermission("vanish.disable")) {
					sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
					return true;
				}
				// The sender is shown to everyone and removed even if they were not hidden, so
				// repeating disable only resends the message.
				for (Player player : Bukkit.getServer().getOnlinePlayers()) {
		            player.showPlayer(localplayer);
		        }

				playervanish.remove(localplayer); 

				localplayer.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "Vanish++ " + ChatColor.GRAY + "→ You are now visible..." + ChatColor.ITALIC + " (Vanish Disabled.)");
				return true;

			}
                        if (args[0].equalsIgnoreCase("version")) {
                            if (!sender.hasPermission("vanish.version")) {
                                    sender.sendMessage(ChatColor.RED + "You do not have permission to use this command.");
                                    return true;
                            }
                            // There is no return here; control falls through to the final return
                            // true.
                            sender.sendMessage("" + ChatColor.RED + ChatColor.BOLD + "Vanish++ " + ChatColor.GRAY + "→ "
                                    + "Current Plugin Version: 1.2.0");		
                        }	    
		}
                // Returning true means the server never prints the command's usage text, even for
                // an unknown subcommand.
                return true;
        }

}
