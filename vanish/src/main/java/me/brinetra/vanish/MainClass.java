/*
 * Plugin entry point: on enable it wires the vanish command and the join listener, logs the plugin
 * name and version, then unhides all online players.
 */
package me.brinetra.vanish;

import me.brinetra.vanish.cmds.Vanish;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.java.JavaPlugin;

public class MainClass extends JavaPlugin {
	
	
	
	@Override
	public void onEnable() {
		
		final PluginDescriptionFile pluginDesc = getDescription();
		getCommand("vanish").setExecutor(new Vanish());
		getServer().getPluginManager().registerEvents(new PlayerJoin(), this);
		getLogger().info(pluginDesc.getName() + " has been successfully enabled (Version - " + pluginDesc.getVersion() + ")");
		// Showing every online player to every other one leaves nobody hidden while the vanish
		// list starts out empty.
		for (Player p : Bukkit.getOnlinePlayers()) {
			for (Player p2 : Bukkit.getOnlinePlayers()) {
				p2.showPlayer(p);
			}
		}
		
	}
	
	

}
