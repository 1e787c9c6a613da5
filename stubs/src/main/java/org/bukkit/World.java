// Stand-in for the Bukkit server API.
package org.bukkit;

/**
 * Just stores time and weather flags in fields; Bukkit's World changes the live world instead.
 */
public class World {
    long time;
    private boolean storm, thundering;
    public void setTime(long time) { this.time = time; }
    public void setStorm(boolean storm) { this.storm = storm; }
    public void setThundering(boolean thundering) { this.thundering = thundering; }
    @Override public String toString() { return "time " + time + ", storm " + storm + ", thunder " + thundering; }
}
