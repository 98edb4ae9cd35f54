/** Stand-in for the server's plugin manager: hands events to @EventHandler methods. */
package org.bukkit.plugin;

import java.lang.reflect.Method;
import java.util.*;
import org.bukkit.event.*;

public class PluginManager {
    private final List<Listener> listeners = new ArrayList<>();

    public void registerEvents(Listener listener, Object plugin) {
        listeners.add(listener);
    }

    public void call(Object event) throws ReflectiveOperationException {
        for (Listener listener : listeners) {
            for (Method method : listener.getClass().getMethods()) {
                // Calls every handler, whatever its event type or priority.
                if (method.isAnnotationPresent(EventHandler.class)) method.invoke(listener, event);
            }
        }
    }
}
