/** Stand-in for the server's YAML configuration: values over defaults. */
package org.bukkit.configuration.file;

import java.util.*;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
    private final Map<String, Object> defaults;
    private final Map<String, Object> values;
    private boolean copyDefaults;

    public FileConfiguration(Map<String, Object> defaults, Map<String, Object> values) {
        this.defaults = defaults;
        this.values = values == null ? new LinkedHashMap<>() : values;
    }

    public FileConfiguration options() {
        return this;
    }

    public void copyDefaults(boolean value) {
        copyDefaults = value;
    }

    /**
     * Keys are flat here, where Bukkit splits dotted paths into sections.
     */
    private Object get(String path) {
        return values.getOrDefault(path, defaults.get(path));
    }

    public String getString(String path) {
        return Objects.toString(get(path), null);
    }

    public boolean getBoolean(String path) {
        return Boolean.TRUE.equals(get(path));
    }

    public List<String> getStringList(String path) {
        List<String> list = new ArrayList<>();
        if (get(path) instanceof List<?> entries) for (Object entry : entries) list.add(entry.toString());
        return list;
    }

    public List<Integer> getIntegerList(String path) {
        List<Integer> list = new ArrayList<>();
        // An entry that is not a number throws here; Bukkit skips it.
        for (String entry : getStringList(path)) list.add(Integer.valueOf(entry));
        return list;
    }

    public void set(String path, Object value) {
        values.put(path, value);
    }

    public String saveToString() {
        Map<String, Object> saved = new LinkedHashMap<>(copyDefaults ? defaults : Map.of());
        saved.putAll(values);
        return new Yaml().dump(saved);
    }
}
