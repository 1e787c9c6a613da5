/*
 * Listens for players entering and leaving beds. When the config's enabled flag is set and a bed
 * entry succeeds while no other player sleeps, it schedules a delayed task that sets the sleeper's
 * world time to 0, optionally clears storms and broadcasts a message. The entering player and the
 * task are kept in fields so that leaving the bed can cancel the task before it runs. Only the
 * most recent sleeper and task are held.
 */
package aid.me.ops;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerBedEnterEvent;
import org.bukkit.event.player.PlayerBedLeaveEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.bukkit.scheduler.BukkitTask;

public class SleepListener implements Listener {

    private final PluginMain pl;
    /**
     * Last player whose bed entry scheduled a task. The delayed task reads it when it runs, and
     * onLeaveBed compares against it.
     */
    private Player player;
    private BukkitTask bukkitTask;

    public SleepListener(PluginMain plugin) {
        pl = plugin;
    }

    @EventHandler
    public void onEnterBed(PlayerBedEnterEvent e) {
        long duration = pl.getDataConfig().getLong("sleep_duration");
        if (!pl.getDataConfig().getBoolean("enabled")) return;
        if (!e.getBedEnterResult().equals(PlayerBedEnterEvent.BedEnterResult.OK)) return;
        // Only one player may sleep at a time
        for (Player onlinePlayer : Bukkit.getServer().getOnlinePlayers()) {
            if (onlinePlayer.isSleeping()) {
                if (onlinePlayer.equals(e.getPlayer())) continue;
                e.setCancelled(true);
                e.getPlayer().sendMessage(ChatColor.RED + "Someone is already asleep.");
                return;
            }
        }
        player = e.getPlayer();
        // The delay is capped at 100 ticks, so a configured 200 becomes 100 and the sleeper is
        // told so each time.
        if (duration > 100) {
            player.sendMessage(ChatColor.RED + "Duration is longer than 100 ticks! Set to 100 ticks");
            duration = 100;
        }
        // The delay is in ticks. changes_weather and message are read when the task fires, not
        // when it is scheduled.
        bukkitTask = new BukkitRunnable() {
            @Override
            public void run() {
                player.getWorld().setTime(0);
                if (pl.getDataConfig().getBoolean("changes_weather")) {
                    player.getWorld().setStorm(false);
                    player.getWorld().setThundering(false);
                }
                // When the message key is absent, a default line naming the sleeper's display name
                // is broadcast.
                if (pl.getDataConfig().getString("message") == null) Bukkit.getServer().broadcastMessage(ChatColor.GREEN + player.getDisplayName() + " slept!");
                else Bukkit.getServer().broadcastMessage(pl.getDataConfig().getString("message"));
            }
        }.runTaskLater(pl, duration);
    }

    @EventHandler
    public void onLeaveBed(PlayerBedLeaveEvent e) {
        if (!pl.getDataConfig().getBoolean("enabled")) return;
        // Nothing is cancelled if no task was ever scheduled, and a player other than the tracked
        // sleeper leaving a bed is ignored.
        if (bukkitTask == null || player == null) return;
        if (!e.getPlayer().equals(player)) return;
        try {
            bukkitTask.cancel();
        }catch (IllegalStateException ex) {
            ex.printStackTrace();
        }
    }
}
