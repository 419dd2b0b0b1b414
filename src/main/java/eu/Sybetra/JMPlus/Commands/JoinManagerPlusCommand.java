/*
 * Handles the plugin's command for players only: no arguments prints the version line, and one
 * argument selects help, reload, instructions or groups, each except help behind its own
 * permission. groups.yml is read fresh on every call, so the groups listing shows the file on disk
 * without a reload. Reload runs the plugin's disable and enable hooks on the same instance, which
 * registers a new executor of this class.
 */
package eu.Sybetra.JMPlus.Commands;

import eu.Sybetra.JMPlus.JoinManagerPlus;

import java.io.File;
import java.util.List;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class JoinManagerPlusCommand implements CommandExecutor {
	
	/**
	 * Kept so reload can call back into the plugin instance that registered this executor.
	 */
	private JoinManagerPlus jmp;
	public JoinManagerPlusCommand(JoinManagerPlus jmp) {
		this.jmp = jmp;
	}

	@Override
	public boolean onCommand(final CommandSender sender, Command cmd, String label, String[] args) {
		// Loaded before dispatch even though only the groups subcommand uses it; a missing file
		// yields an empty configuration.
		File f = new File("plugins/JoinManagerPlus/", "groups.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		if(sender instanceof Player){
			Player p = (Player)sender;
			
			int l = args.length;
			
			if(l == 0){
				// Shows the static version field, which may differ from the plugin.yml version
				// that onEnable logs.
				p.sendMessage("§a[§7JoinManager+§a]§7 Plugin v" + JoinManagerPlus.version + " developed by Kestrowin.");
				p.sendMessage("§a[§7JoinManager+§a]§7 Use §a/jm help §7for a command list.");
			}
			// Two or more arguments match neither branch, so the player gets no reply.
			if(l == 1){
				if(args[0].equalsIgnoreCase("help")){
					p.sendMessage("§7=-=-=-=-=-=[ §aJoinManagerPlus §7]=-=-=-=-=-=");
					p.sendMessage(" ");
					p.sendMessage("§a/jmp reload §7- Reload the Plugin");
					p.sendMessage("§a/jmp instructions §7- Howto use this Plugin");
					p.sendMessage("§a/jmp groups §7- Groups.yml");
					p.sendMessage(" ");
				} else if(args[0].equalsIgnoreCase("reload")){
					if(p.hasPermission("JoinManagerPlus.Command.Reload")){
						p.sendMessage("§a[§7JoinManager+§a]§7 reload plugin...");
						// Reload calls the plugin's own hooks directly; load drops the old listeners
						// before it registers new ones.
						jmp.onDisable();
						jmp.onEnable();
						p.sendMessage("§a[§7JoinManager+§a]§7 reloaded plugin...");
					} else {
						p.sendMessage("§cYou don't have enough permissions to execute this Command.");
					}
				} else if(args[0].equalsIgnoreCase("instructions")){
					if(p.hasPermission("JoinManagerPlus.Command.Instructions")){
						p.sendMessage("§7=-=-=-=-=-=[ §aInstructions §7]=-=-=-=-=-=");
						p.sendMessage(" ");
						p.sendMessage("§7Write the Groups into the §agroups.yml §7file.");
						p.sendMessage("§aReload§7 the §aServer/Plugin§7.");
						p.sendMessage("§7Now the §aconfig.yml §7got new entries. You can edit it.");
						p.sendMessage("§7Give the §aPermissions §7(Permission Info in §aconfig.yml§7)");
						p.sendMessage("§7to the specific Server groups.");
						p.sendMessage(" ");
						p.sendMessage("§7=-=-=-=-=-==-=-=-=-=-==-=-=-=-=-=-=");
					} else {
						p.sendMessage("§cYou don't have enough permissions to execute this Command.");
					}
				} else if(args[0].equalsIgnoreCase("groups")){
					if(p.hasPermission("JoinManagerPlus.Command.Groups")){
						// getStringList gives an empty list when the key is absent, and then an
						// empty line is sent.
						List<String> groups = cfg.getStringList("Groups");
						
						StringBuilder sb = new StringBuilder();
						// For Admin and User this builds "§a Admin §7|§a User §7|", one green name
						// and gray bar per group.
						for(int i = 0; i < groups.size(); i++){
							sb.append("§a " + groups.get(i) + " ");
							sb.append("§7|");
						}
						p.sendMessage(sb.toString());
						return true;
					} else {
						p.sendMessage("§cYou don't have enough permissions to execute this Command.");
					}
				} else {
					p.sendMessage("§a[§7JoinManager+§a]§7 Use §a/jm help §7for a command list.");
				}
				
			}
		} else {
			// Console senders only get this line on standard output, not a chat reply.
			System.out.println("The Console can't execute this Command.");
			
		}
		
		// Returning true in every case means Bukkit never prints the usage text from plugin.yml.
		return true;
	}
}
