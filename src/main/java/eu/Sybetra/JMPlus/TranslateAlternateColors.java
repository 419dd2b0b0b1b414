/*
 * Turns &-prefixed colour codes in config messages into Minecraft chat colour codes.
 */
package eu.Sybetra.JMPlus;

import org.bukkit.ChatColor;

public class TranslateAlternateColors {

    public static String colorize(String msg) {

        return ChatColor.translateAlternateColorCodes('&', msg);
    }

}
