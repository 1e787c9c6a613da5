/*
 * Handles the /ops command. With no arguments it lists the sub-commands. "reload" asks the plugin
 * to reload its data config. "set" reads or changes the enabled, changes_weather and
 * sleep_duration keys in that config. Each sub-command checks its own permission before acting.
 * The config object is changed in place and then saved through the plugin, but only after a
 * successful change: replies that only report a value, reject input or refuse permission return
 * before the save.
 */
package aid.me.ops;

import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;

public class Commands implements CommandExecutor {

    private final PluginMain pl;

    public Commands(PluginMain plugin) { this.pl = plugin; }

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        // Returning true even when only the usage text is shown keeps Bukkit from also printing
        // the command's usage message.
        if (args.length < 1) {
            sender.sendMessage("Sub-commands:\n/ops reload\n/ops set enabled\n/ops set weather\n/ops set duration <duration>");
            return true;
        }

        // The first argument is lower-cased, so "RELOAD" and "reload" match alike. Every branch
        // returns true, so a wrong sub-command gets only the "Invalid command." reply.
        switch (args[0].toLowerCase()) {
            case "reload":
                subCommandReload(sender, cmd, label, args);
                return true;
            case "set":
                subCommandSet(sender, cmd, label, args);
                return true;
            default:
                sender.sendMessage(ChatColor.DARK_RED + "Invalid command.");
                return true;
        }

    }

    private void subCommandReload(CommandSender sender, Command cmd, String label, String[] args) {
        if (!sender.hasPermission("ops.reload")) {sender.sendMessage(ChatColor.RED + "You don't have permission to do this."); return;}
        pl.reloadDataConfig();
        sender.sendMessage(ChatColor.GREEN + pl.getName() + " successfully reloaded!");
    }

    private void subCommandSet(CommandSender sender, Command cmd, String label, String[] args) {
        // The config is fetched once and edited in place. The pl.saveDataConfig() call at the end
        // of the method is what follows any change.
        FileConfiguration data = pl.getDataConfig();
        if (args.length < 2 ) {sender.sendMessage(ChatColor.DARK_RED + "Invalid command."); return;}
        switch (args[1].toLowerCase()) {
            case "weather":
                if (!sender.hasPermission("ops.enableweather")) {sender.sendMessage(ChatColor.RED + "You don't have permission to do this."); return;}
                if (args.length < 3) {
                    sender.sendMessage(ChatColor.GREEN + "Weather change is currently set to: " + ChatColor.DARK_PURPLE + data.getBoolean("changes_weather"));
                    return;
                }
                // Unlike the sub-command names, the value is compared case-sensitively. "TRUE"
                // falls to the default branch, which only reports the current setting and returns
                // without saving.
                switch (args[2]) {
                    case "true":
                        data.set("changes_weather", true);
                        break;
                    case "false":
                        data.set("changes_weather", false);
                        break;
                    default:
                        sender.sendMessage(ChatColor.GREEN + "Weather change is currently set to: " + ChatColor.DARK_PURPLE + data.getBoolean("changes_weather"));
                        return;
                }
                // The reply reads the value back from the config rather than echoing the argument,
                // so it shows what was actually stored.
                sender.sendMessage(ChatColor.GREEN + "Weather change set to: " + ChatColor.DARK_PURPLE + data.getBoolean("changes_weather"));
                break;
            case "enabled":
                if (!sender.hasPermission("ops.enable")) {sender.sendMessage(ChatColor.RED + "You don't have permission to do this."); return;}
                if (args.length < 3) {
                    sender.sendMessage(ChatColor.GREEN + "Plugin enabled is currently set to: " + ChatColor.DARK_PURPLE + data.getBoolean("enabled"));
                    return;
                }
                // As with weather, only the exact strings "true" and "false" change the key.
                // Anything else just reports the current value.
                switch (args[2]) {
                    case "true":
                        data.set("enabled", true);
                        break;
                    case "false":
                        data.set("enabled", false);
                        break;
                    default:
                        sender.sendMessage(ChatColor.GREEN + "Plugin enabled is currently set to: " + ChatColor.DARK_PURPLE + data.getBoolean("enabled"));
                        return;
                }
                sender.sendMessage(ChatColor.GREEN + "Plugin enabled set to: " + ChatColor.DARK_PURPLE + data.getBoolean("enabled"));
                break;
            case "duration":
                if (!sender.hasPermission("ops.changeduration")) {sender.sendMessage(ChatColor.RED + "You don't have permission to do this."); return;}
                if (args.length < 3) {
                    sender.sendMessage(ChatColor.GREEN + "Sleep duration currently set to: " + ChatColor.DARK_PURPLE + data.getLong("sleep_duration") + ChatColor.GREEN + " ticks");
                    return;
                }
                // The argument is parsed as an int and widened to long. So "3000000000" throws
                // NumberFormatException and gets "Invalid duration!", while "-5" parses and is
                // stored.
                try {
                    long ticks = Integer.parseInt(args[2]);
                    data.set("sleep_duration", ticks);
                    sender.sendMessage(ChatColor.GREEN + "Sleep duration set to: " + ChatColor.DARK_PURPLE + ticks + ChatColor.GREEN + " ticks");
                } catch (NumberFormatException e) {
                    sender.sendMessage(ChatColor.RED + "Invalid duration!");
                    return;
                }
                break;
            default:
                sender.sendMessage(ChatColor.DARK_RED + "Invalid command.");
                return;
        }
        // This line is reached only by a break after a value was changed. All reporting, refusal
        // and error paths return earlier.
        pl.saveDataConfig();
    }
}
