/*
 * Creates the two YAML files under plugins/JoinManagerPlus: groups.yml holds the list of group
 * names, and config.yml holds per-group switches, messages and permission names derived from that
 * list. createGroups must run before createConfig, because createConfig reads the group list from
 * disk. Neither method overwrites existing values, and createConfig only adds sections for groups
 * that are not in the file yet.
 */
package eu.Sybetra.JMPlus;

import java.io.File;
import java.util.List;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Configuration  {
	
	public static void createGroups(){
		// create groups.yml
		 File f = new File("plugins/JoinManagerPlus/", "groups.yml");
		 FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
		 // Defaults are written only when the file is missing, so an edited group list is never
		 // reset.
		 if (!f.exists()) {
				System.out.println("[JoinManagerPlus] Create groups.yml");
				cfg.options().header("groups.yml | Add your Groups to this File | JoinManagerPlus by Kestrowin\n");
				cfg.addDefault("Groups", new String[]{"Admin", "User", "Guest"});
			 		cfg.options().copyHeader(true);
				 	// copyDefaults makes save write the default Groups list into the file instead
				 	// of only holding it in memory.
				 	cfg.options().copyDefaults(true);
					try {
				 		cfg.save(f);
				 	} catch (Exception e) {
				 		e.printStackTrace();
				 	}
		 		}
      }
	
	public static void createConfig() {

	 // Config.yml
     File f = new File("plugins/JoinManagerPlus/", "config.yml");
     FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
     
     // groups.yml
     File g = new File("plugins/JoinManagerPlus/", "groups.yml");
     FileConfiguration groups = YamlConfiguration.loadConfiguration(g);
     
     
     
     if (!f.exists()){
    	 StringBuilder sb = new StringBuilder();
    	 List<String> groupsList = groups.getStringList("Groups");
    		
	    	 for(int i = 0; i < groupsList.size(); i++) {
	    		 sb.append(groupsList.get(i) + ", "); 
	    	 }
	    	 // For Admin, User and Guest this logs "( with Admin, User, Guest, )", keeping the
	    	 // trailing separator.
	    	 System.out.println("[JoinManagerPlus] Create config.yml ( with " + sb.toString() + ")");
	    	
	    	 cfg.options().header("config.yml | Messages + Permissions (not editable) | JoinManagerPlus by Kestrowin\n");
	    	 
	    	 String path = "JoinManagerPlus.";
	    	 
	    	 // Group Admin yields keys under JoinManagerPlus.Admin, and its info.Permission value
	    	 // JoinManagerPlus.Admin is the permission the join and quit listeners check.
	    	 for(int i = 0; i < groupsList.size(); i++) {
	    		 cfg.addDefault(path + groupsList.get(i) + ".use.Join", true);
	    		 cfg.addDefault(path + groupsList.get(i) + ".use.Quit", true);
	    		 
	    		 cfg.addDefault(path + groupsList.get(i) + ".message.Join", "&7&o[&a&o+&7&o] &r&7Welcome &6%player%.");
	    		 cfg.addDefault(path + groupsList.get(i) + ".message.Quit", "&7&o[&c&o-&7&o] &r&7Bye &6%player%.");
	    		 		 	
	    		 cfg.addDefault(path + groupsList.get(i) + ".info.Permission", path + groupsList.get(i));
	    		
	    	 }
	    	 cfg.options().copyDefaults(true);
	    	 cfg.options().copyHeader(true);
	         try {
	                 cfg.save(f);
	         } catch (Exception e) {
	                 e.printStackTrace();
	         }
	    	 
	    	 
    	 
     } else {
    	 
    	
    	 // old config: add entries for groups that are not in it yet
    	 String path = "JoinManagerPlus.";
    	 
    	 List<String> groupsList = groups.getStringList("Groups");
    	 for(int i = 0; i < groupsList.size(); i++) {
    		 // A group counts as present once its message.Join string exists; its other keys are
    		 // not checked or restored.
    		 if(cfg.getString(path + groupsList.get(i) + ".message.Join") != null){
    			continue;
    		 }
    		 
    		 cfg.addDefault(path + groupsList.get(i) + ".use.Join", true);
    		 cfg.addDefault(path + groupsList.get(i) + ".use.Quit", true);
    		 
    		 cfg.addDefault(path + groupsList.get(i) + ".message.Join", "&7&o[&a&o+&7&o] &r&7Welcome &6%player%.");
    		 cfg.addDefault(path + groupsList.get(i) + ".message.Quit", "&7&o[&c&o-&7&o] &r&7Bye &6%player%.");
    		 
    		 cfg.addDefault(path + groupsList.get(i) + ".info.Permission", path + groupsList.get(i));
    		
    		 // The file is saved once per newly added group, and not at all when every group
    		 // already has a section.
    		 cfg.options().copyDefaults(true);
             try {
            	 cfg.save(f);
             } catch (Exception e) {
                 e.printStackTrace();
             }
    	 }
    	 
    	 return;
     } 
    } }
