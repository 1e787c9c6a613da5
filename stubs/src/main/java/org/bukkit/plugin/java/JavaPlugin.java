// Stand-in for the Bukkit server API.
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.file.Files;
import org.bukkit.*;
import org.bukkit.command.Command;

public abstract class JavaPlugin {
    private File dataFolder;
    public void init(File dataFolder) { this.dataFolder = dataFolder; }
    public void onEnable() {}
    public String getName() { return dataFolder.getName(); }
    public File getDataFolder() { return dataFolder; }
    public Server getServer() { return Bukkit.getServer(); }
    public Command getCommand(String name) { return getServer().getPluginCommand(name); }

    public void saveResource(String path, boolean replace) {
        File file = new File(dataFolder, path);
        // Bukkit logs a warning when the file already exists, while this stub returns silently.
        if (file.exists() && !replace) return;
        file.getParentFile().mkdirs();
        try (InputStream in = getClass().getClassLoader().getResourceAsStream(path)) {
            Files.write(file.toPath(), in.readAllBytes());
        } catch (IOException e) { throw new UncheckedIOException(e); }
    }
}
