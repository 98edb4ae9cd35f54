/** Stand-in for a player. */
package org.bukkit.entity;

import java.util.List;
import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;

public class Player extends CommandSender {
    public Player(String name, List<String> flags) {
        super(name, flags);
    }

    public boolean isWhitelisted() {
        // Reads a login flag, not a server whitelist.
        return flags.contains("whitelisted");
    }

    public void kickPlayer(String message) {
        Bukkit.getServer().kick(this, message);
    }
}
