// Stand-in for the Bukkit server: loads one plug-in from its plugin.yml and takes console lines.
package org.bukkit;

import java.io.*;
import java.net.*;
import java.util.*;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.*;
import static org.bukkit.event.player.PlayerBedEnterEvent.BedEnterResult.*;
import org.bukkit.plugin.*;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scheduler.BukkitTask;
import org.yaml.snakeyaml.Yaml;

public class Server implements CommandSender {
    private final File pluginsFolder;
    private final PrintStream out;
    private final World world = new World();
    private final Map<String, Player> players = new LinkedHashMap<>();
    private final PluginManager pluginManager = new PluginManager();
    private final Map<Runnable, Long> tasks = new LinkedHashMap<>();
    private final Map<String, Command> commands = new HashMap<>();
    private long clock;

    public static void main(String[] args) throws Exception {
        Server server = new Server(new File("plugins"), System.out);
        server.load(new File(args[0]));
        for (Scanner in = new Scanner(System.in); in.hasNextLine(); ) {
            try { server.run(in.nextLine()); } catch (Exception e) { System.out.println("Error: " + e); }
        }
    }

    public Server(File pluginsFolder, PrintStream out) {
        this.pluginsFolder = pluginsFolder;
        this.out = out;
        Bukkit.server = this;
    }

    public void load(File jar) throws Exception {
        ClassLoader loader = new URLClassLoader(new URL[] {jar.toURI().toURL()}, getClass().getClassLoader());
        Map<String, Object> yml = new Yaml().load(loader.getResourceAsStream("plugin.yml"));
        for (String command : ((Map<String, ?>) yml.get("commands")).keySet()) commands.put(command, new Command());
        JavaPlugin plugin = (JavaPlugin) loader.loadClass((String) yml.get("main")).getConstructor().newInstance();
        plugin.init(new File(pluginsFolder, (String) yml.get("name")));
        plugin.onEnable();
    }

    public void run(String line) throws Exception {
        String[] w = line.trim().split("\\s+");
        switch (w[0]) {
            case "as" -> dispatch(player(w[1]), Arrays.copyOfRange(w, 2, w.length));
            case "bed" -> enterBed(player(w[1]));
            case "leave" -> leaveBed(player(w[1]));
            case "tick" -> tick(Long.parseLong(w[1]));
            case "time" -> world.setTime(Long.parseLong(w[1]));
            case "storm" -> { world.setStorm(true); world.setThundering(true); }
            case "world" -> out.println(world);
            default -> dispatch(this, w);
        }
    }

    private void dispatch(CommandSender sender, String[] w) {
        Command command = getPluginCommand(w[0].toLowerCase());
        if (command == null) sender.sendMessage("Unknown command: " + w[0]);
        else command.execute(sender, w[0], Arrays.copyOfRange(w, 1, w.length));
    }

    public Player player(String name) { return players.computeIfAbsent(name, n -> new Player(n, world, out)); }

    private void enterBed(Player player) throws Exception {
        // Here entry depends only on the time reaching 13000, so a storm alone never allows sleep,
        // unlike Minecraft, which allows sleeping in thunderstorms.
        PlayerBedEnterEvent event = new PlayerBedEnterEvent(player, world.time >= 13000 ? OK : NOT_POSSIBLE_NOW);
        pluginManager.callEvent(event);
        if (event.getBedEnterResult() == OK && !event.isCancelled()) player.setSleeping(true);
    }

    private void leaveBed(Player player) throws Exception {
        if (!player.isSleeping()) return;
        player.setSleeping(false);
        pluginManager.callEvent(new PlayerBedLeaveEvent(player));
    }

    /**
     * Unlike Bukkit's tick-by-tick scheduler, the clock jumps by n at once and world time never
     * advances. Due tasks run after the jump, and any task they schedule is timed from its end.
     */
    private void tick(long n) {
        clock += n;
        for (Runnable task : List.copyOf(tasks.keySet())) if (tasks.getOrDefault(task, clock + 1) <= clock) { tasks.remove(task); task.run(); }
    }

    public BukkitTask schedule(Runnable task, long delay) {
        tasks.put(task, clock + delay);
        return () -> tasks.remove(task);
    }

    public Command getPluginCommand(String name) { return commands.get(name); }
    public Collection<? extends Player> getOnlinePlayers() { return players.values(); }
    public PluginManager getPluginManager() { return pluginManager; }
    public void sendMessage(String message) { out.println("[console] " + message); }
    public boolean hasPermission(String permission) { return true; }

    public void broadcastMessage(String message) {
        players.values().forEach(p -> p.sendMessage(message));
        sendMessage(message);
    }
}
