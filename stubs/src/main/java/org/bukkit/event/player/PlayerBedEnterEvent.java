// Stand-in for the Bukkit server API.
package org.bukkit.event.player;

import org.bukkit.entity.Player;

public class PlayerBedEnterEvent {
    /**
     * Bukkit has more results, such as NOT_SAFE and TOO_FAR_AWAY.
     */
    public enum BedEnterResult { OK, NOT_POSSIBLE_NOW }
    private final Player player;
    private final BedEnterResult result;
    private boolean cancelled;
    public PlayerBedEnterEvent(Player player, BedEnterResult result) { this.player = player; this.result = result; }
    public Player getPlayer() { return player; }
    public BedEnterResult getBedEnterResult() { return result; }
    public boolean isCancelled() { return cancelled; }
    public void setCancelled(boolean cancelled) { this.cancelled = cancelled; }
}
