/** Stand-in for the server's static access point. */
package org.bukkit;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }
}
