/*
 * Sets up the plug-in on enable: makes sure data.yml exists, loads it into one shared
 * configuration, then gives itself to the ops command executor and the bed listener, which can
 * read, reload and save that configuration through its public methods.
 */
package aid.me.ops;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;

/** The class the server loads: it holds data.yml and starts the rest. */
public class PluginMain extends JavaPlugin {

    private File dataFile;
    private FileConfiguration dataConfig;

    @Override
    public void onEnable() {
        dataFile = new File(getDataFolder(), "data.yml");
        // The bundled default is copied only when no file exists, so hand edits survive a restart.
        if (!dataFile.exists()) saveResource("data.yml", false);
        reloadDataConfig();
        getCommand("ops").setExecutor(new Commands(this));
        getServer().getPluginManager().registerEvents(new SleepListener(this), this);
    }

    public FileConfiguration getDataConfig() { return dataConfig; }

    /**
     * A new object replaces the old one, so any reference kept from an earlier getDataConfig call
     * goes stale.
     */
    public void reloadDataConfig() { dataConfig = YamlConfiguration.loadConfiguration(dataFile); }

    public void saveDataConfig() {
        try {
            dataConfig.save(dataFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
