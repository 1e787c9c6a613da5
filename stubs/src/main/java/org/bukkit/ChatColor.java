// Stand-in for the Bukkit server API.
package org.bukkit;

public enum ChatColor {
    DARK_RED, DARK_PURPLE, GREEN, RED;
    @Override public String toString() { return "\u00a7" + "45ac".charAt(ordinal()); }
}
