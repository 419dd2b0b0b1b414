/*
 * Sets the join message by group: for every group in groups.yml whose JoinManagerPlus.<group>
 * permission the player holds, the message is taken from config.yml. Both files are read on each
 * join, so edits apply without a reload.
 */
package eu.Sybetra.JMPlus.Listener;

import eu.Sybetra.JMPlus.TranslateAlternateColors;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {
	
	@EventHandler
	private void onJoin(PlayerJoinEvent e){
		File f = new File("plugins/JoinManagerPlus/", "config.yml");
		File g = new File("plugins/JoinManagerPlus/", "groups.yml");
		
	    FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	    FileConfiguration grp = YamlConfiguration.loadConfiguration(g);
	    
		List<String> groups = grp.getStringList("Groups");	
		Player p = e.getPlayer();
		String playername = p.getName();
		
		// Later matches overwrite earlier ones: with groups [Admin, User] and both permissions,
		// User's message wins.
		for(int i = 0; i < groups.size(); i++){
			if(p.hasPermission("JoinManagerPlus." + groups.get(i))){
				if(cfg.getBoolean("JoinManagerPlus." + groups.get(i) + ".use.Join") == true){
					String join_msg = TranslateAlternateColors.colorize(cfg.getString("JoinManagerPlus." + groups.get(i) + ".message.Join").replace("%player%", playername));
					e.setJoinMessage(join_msg);
				} else {
					// use.Join false or absent clears the message; a player with no matching
					// permission keeps the server default.
					e.setJoinMessage("");
				}
			}
		}
		
	}

}
