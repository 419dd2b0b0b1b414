// Stand-in for the Bukkit API: only what JoinManagerPlus calls.
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

	String getName();

	boolean hasPermission(String permission);
}
