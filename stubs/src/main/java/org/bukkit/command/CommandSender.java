// Stand-in for the Bukkit API: only what JoinManagerPlus calls.
package org.bukkit.command;

/**
 * Only sendMessage here. Bukkit's CommandSender is also Permissible, so hasPermission exists only
 * on Player in this stub.
 */
public interface CommandSender {

	void sendMessage(String message);
}
