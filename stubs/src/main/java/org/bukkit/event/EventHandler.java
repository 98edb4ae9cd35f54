/** Stand-in for the server's mark of an event handler method. */
package org.bukkit.event;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
public @interface EventHandler {
    EventPriority priority();
}
