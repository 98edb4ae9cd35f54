/** Stand-in for a command sender; its flags: op, whitelisted, permissions. */
package org.bukkit.command;

import java.util.List;

public class CommandSender {
    private final String name;
    protected final List<String> flags;

    public CommandSender(String name, List<String> flags) {
        this.name = name;
        this.flags = flags;
    }

    public String getName() {
        return name;
    }

    public boolean isOp() {
        return flags.contains("op");
    }

    public boolean hasPermission(String permission) {
        // Ops pass any check here, even permissions Bukkit defaults to false.
        return isOp() || flags.contains(permission);
    }

    public void sendMessage(String message) {
        System.out.println(name + ": " + message);
    }
}
