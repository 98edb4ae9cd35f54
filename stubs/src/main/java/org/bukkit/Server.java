/** Stand-in for the Minecraft server, with the console that README.md describes. */
package org.bukkit;

import java.io.File;
import java.net.InetAddress;
import java.util.*;
import java.util.logging.Logger;
import org.bukkit.command.*;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.yaml.snakeyaml.Yaml;

public class Server {
    private final Map<String, Object> description = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    public final File dataFolder = new File("plugins", (String) description.get("name"));
    private final Map<String, Player> online = new LinkedHashMap<>();
    private PluginManager pluginManager;
    private JavaPlugin plugin;

    public Server() {
        Bukkit.server = this;
    }

    public static void main(String[] args) throws Exception {
        Server server = new Server();
        server.enable();
        Scanner in = new Scanner(System.in);
        while (in.hasNextLine() && server.run(in.nextLine()));
        server.plugin.onDisable();
    }

    public void enable() throws Exception {
        pluginManager = new PluginManager();
        plugin = (JavaPlugin) Class.forName((String) description.get("main")).getConstructor().newInstance();
        plugin.onEnable();
    }

    /**
     * Reads one console line: stop returns false, reload re-creates the plugin, and login NAME IP
     * HOST FLAGS... fires a login event. Any other line runs a plugin.yml command as the online
     * player named first, or else as an op console.
     */
    public boolean run(String line) {
        String[] words = line.trim().split("\\s+");
        try {
            if (words[0].equals("stop")) return false;
            if (words[0].equals("reload")) {
                plugin.onDisable();
                enable();
            } else if (words[0].equals("login")) {
                Player player = new Player(words[1], Arrays.asList(words).subList(4, words.length));
                PlayerLoginEvent event = new PlayerLoginEvent(player, words[3], InetAddress.getByName(words[2]));
                pluginManager.call(event);
                if (event.result != PlayerLoginEvent.Result.ALLOWED) kick(player, event.kickMessage);
                else {
                    online.put(words[1], player);
                    System.out.println(words[1] + " joined");
                }
            } else {
                CommandSender sender = online.get(words[0]);
                if (sender == null) sender = new CommandSender("CONSOLE", List.of("op"));
                else words = Arrays.copyOfRange(words, 1, words.length);
                if (((Map<?, ?>) description.get("commands")).containsKey(words[0])) {
                    plugin.onCommand(sender, new Command(words[0]), words[0], Arrays.copyOfRange(words, 1, words.length));
                }
            }
        } catch (Exception e) {
            e.printStackTrace(System.out);
        }
        return true;
    }

    public void kick(Player player, String message) {
        online.remove(player.getName());
        System.out.println(player.getName() + " was kicked: " + message);
    }

    public Logger getLogger() {
        return Logger.getLogger("Minecraft");
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    public Collection<Player> getOnlinePlayers() {
        // A copy, where Bukkit returns an unmodifiable view.
        return new ArrayList<>(online.values());
    }
}
