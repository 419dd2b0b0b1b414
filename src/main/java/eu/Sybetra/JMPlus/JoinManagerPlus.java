/*
 * Plugin entry point: enabling logs the version from plugin.yml and calls load, which wires the
 * listeners and command and then creates or extends the YAML files. The command's reload path
 * calls onDisable and onEnable directly, so load must cope with running more than once.
 */
package eu.Sybetra.JMPlus;

import eu.Sybetra.JMPlus.Commands.JoinManagerPlusCommand;
import eu.Sybetra.JMPlus.Listener.PlayerJoinListener;
import eu.Sybetra.JMPlus.Listener.PlayerQuitListener;

import org.bukkit.event.HandlerList;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class JoinManagerPlus extends JavaPlugin {
	
	/**
	 * Shown by the command's version line; onEnable and onDisable log the plugin.yml version
	 * instead.
	 */
	public static String version = "1.0";
	public static String pl_prefix = "[JoinManagerPlus] ";

	public void onEnable() {
		PluginDescriptionFile pdf = this.getDescription();
		String version = pdf.getVersion();
		console("Enabling JoinManagerPlus [by Kestrowin] v" + version + ".");
		load();
		console("Enabled JoinManagerPlus v" + version + ".");
	
		
	}
	public void onDisable() {
		PluginDescriptionFile pdf = this.getDescription();
		String version = pdf.getVersion();
		console("Disabled JoinManagerPlus v" + version + ".");
	}
	
	
	/**
	 * The old listeners are dropped, then listeners and the command are registered again on every call.
	 */
	private void load(){
		PluginManager pm = getServer().getPluginManager();
		HandlerList.unregisterAll(this);
		pm.registerEvents(new PlayerQuitListener(), this);
		pm.registerEvents(new PlayerJoinListener(), this);
		
		// Commands
		getCommand("joinmanagerplus").setExecutor(new JoinManagerPlusCommand(this));
		
		// Configuration
		Configuration.createGroups();
		Configuration.createConfig();
		
	}
	
	private void console(String message){
		System.out.println(pl_prefix + message);
	}
	
}
