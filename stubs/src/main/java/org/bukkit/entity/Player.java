// Stand-in for the Bukkit server API.
package org.bukkit.entity;

import java.io.PrintStream;
import org.bukkit.World;
import org.bukkit.command.CommandSender;

public class Player implements CommandSender {
    private final String name;
    private final World world;
    private final PrintStream out;
    private boolean sleeping;
    public Player(String name, World world, PrintStream out) { this.name = name; this.world = world; this.out = out; }
    public void sendMessage(String message) { out.println("[" + name + "] " + message); }
    /**
     * Every player lacks every permission here, while Bukkit checks op status and granted
     * permissions.
     */
    public boolean hasPermission(String permission) { return false; }
    public boolean isSleeping() { return sleeping; }
    public void setSleeping(boolean sleeping) { this.sleeping = sleeping; }
    public String getDisplayName() { return name; }
    public World getWorld() { return world; }
}
