/** Stand-in for a player's login, allowed unless a handler disallows it. */
package org.bukkit.event.player;

import java.net.InetAddress;
import org.bukkit.entity.Player;

public class PlayerLoginEvent {
    public enum Result { ALLOWED, KICK_OTHER }

    private final Player player;
    private final String hostname;
    private final InetAddress address;
    public Result result = Result.ALLOWED;
    public String kickMessage;

    public PlayerLoginEvent(Player player, String hostname, InetAddress address) {
        this.player = player;
        this.hostname = hostname;
        this.address = address;
    }

    public Player getPlayer() {
        return player;
    }

    public String getHostname() {
        return hostname;
    }

    public InetAddress getAddress() {
        return address;
    }

    public InetAddress getRealAddress() {
        // Same as getAddress here; Bukkit gives the connection's own address, which differs under
        // proxy forwarding.
        return address;
    }

    public void allow() {
        result = Result.ALLOWED;
    }

    public void disallow(Result result, String message) {
        this.result = result;
        kickMessage = message;
    }
}
