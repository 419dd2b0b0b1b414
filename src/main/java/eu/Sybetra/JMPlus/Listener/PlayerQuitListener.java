/*
 * Mirror of the join listener for quits, reading use.Quit and message.Quit from config.yml for
 * each group permission the player holds; both YAML files are loaded on every quit.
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
import org.bukkit.event.player.PlayerQuitEvent;

public class PlayerQuitListener implements Listener {
	
	@EventHandler
	private void onQuit(PlayerQuitEvent e){
		File f = new File("plugins/JoinManagerPlus/", "config.yml");
		File g = new File("plugins/JoinManagerPlus/", "groups.yml");
		
	    FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	    FileConfiguration grp = YamlConfiguration.loadConfiguration(g);
	    
		List<String> groups = grp.getStringList("Groups");	
		Player p = e.getPlayer();
		String playername = p.getName();
		
		// Group order in groups.yml decides the result, because the last permitted group sets the
		// message.
		for(int i = 0; i < groups.size(); i++){
			if(p.hasPermission("JoinManagerPlus." + groups.get(i))){
				if(cfg.getBoolean("JoinManagerPlus." + groups.get(i) + ".use.Quit") == true){
					// The placeholder is replaced first, then &-codes become section-sign colour
					// codes.
					String quit_msg = TranslateAlternateColors.colorize(cfg.getString("JoinManagerPlus." + groups.get(i) + ".message.Quit").replace("%player%", playername));
					e.setQuitMessage(quit_msg);
				} else {
					e.setQuitMessage("");
				}
			}
		}
		
	}

}
