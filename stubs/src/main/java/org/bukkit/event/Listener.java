// Stand-in for the Bukkit API: only what JoinManagerPlus calls.
package org.bukkit.event;

public interface Listener {
}
