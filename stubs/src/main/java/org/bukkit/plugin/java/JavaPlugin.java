/** Stand-in for the server's plugin base class: config.yml in the plugin's folder over the jar's own. */
package org.bukkit.plugin.java;

import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.command.*;
import org.bukkit.configuration.file.FileConfiguration;
import org.yaml.snakeyaml.Yaml;

public abstract class JavaPlugin {
    private final Server server = Bukkit.getServer();
    private final File configFile = new File(server.dataFolder, "config.yml");
    private FileConfiguration config;

    public Server getServer() {
        return server;
    }

    public FileConfiguration getConfig() {
        if (config == null) reloadConfig();
        return config;
    }

    public void reloadConfig() {
        try (InputStream defaults = getClass().getResourceAsStream("/config.yml")) {
            // An unreadable or malformed file throws here; Bukkit logs it and keeps an empty
            // config.
            config = new FileConfiguration(new Yaml().load(defaults),
                    configFile.exists() ? new Yaml().load(Files.readString(configFile.toPath())) : null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public void saveDefaultConfig() {
        if (!configFile.exists()) save(getClass().getResourceAsStream("/config.yml"));
    }

    public void saveConfig() {
        // A failed write throws here, where Bukkit's saveConfig logs it.
        save(new ByteArrayInputStream(getConfig().saveToString().getBytes(StandardCharsets.UTF_8)));
    }

    private void save(InputStream in) {
        try (in) {
            configFile.getParentFile().mkdirs();
            Files.copy(in, configFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public abstract void onEnable();

    public abstract void onDisable();

    public abstract boolean onCommand(CommandSender sender, Command command, String label, String[] args);
}
