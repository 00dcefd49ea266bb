/*
 * Join listener that takes the joining player out of the shared vanish list, shows them to
 * everyone online, then hides every player still in that list from them.
 */
package me.brinetra.vanish;

import me.brinetra.vanish.cmds.Vanish;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener {
		
		@EventHandler
		public void onPlayerJoin(PlayerJoinEvent e) {
			if(Vanish.playervanish.contains(e.getPlayer())) {
				Vanish.playervanish.remove(e.getPlayer());
				e.getPlayer().sendMessage("" + ChatColor.RED + ChatColor.BOLD + "Vanish++ " + ChatColor.GRAY +
						 "→ Vanish has been disabled.");			
			}
			for (Player player : Bukkit.getOnlinePlayers()) {
				player.showPlayer(e.getPlayer());
			}
                        // Hiding applies per viewer, so a newcomer has to be told separately to
                        // hide each vanished player.
                        for (Player p : Vanish.playervanish) {
                            e.getPlayer().hidePlayer(p);
                        }
		}

}
