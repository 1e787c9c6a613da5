// Stand-in for the Bukkit server API.
package org.bukkit.configuration.file;

import java.io.*;
import java.nio.file.Files;
import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    protected final Map<String, Object> values = new LinkedHashMap<>();
    public boolean getBoolean(String key) { return Boolean.TRUE.equals(values.get(key)); }
    public long getLong(String key) { return values.get(key) instanceof Number n ? n.longValue() : 0; }
    public String getString(String key) { return Objects.toString(values.get(key), null); }
    /**
     * Setting null stores a null entry here, whereas Bukkit removes the key.
     */
    public void set(String key, Object value) { values.put(key, value); }

    public void save(File file) throws IOException { Files.writeString(file.toPath(), new Yaml().dumpAsMap(values)); }
}
