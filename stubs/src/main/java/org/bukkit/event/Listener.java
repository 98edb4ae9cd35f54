/** Stand-in for the server's marker of event listeners. */
package org.bukkit.event;

public interface Listener {
}
