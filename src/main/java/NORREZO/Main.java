/*
 * Lets players log in only when they arrive on a listed port from a listed proxy address, and
 * gives an admin command that edits those lists and the kick text. onEnable writes the default
 * config, registers this class for login events and then runs onReload, which reloads the file and
 * may kick players already online. onPlayerLogin reads the lists from the live config on each
 * login, so edits made through the bpj command apply to the next login without a restart. Every
 * player-facing message is built from config keys: the Prefix value, a space and the message, with
 * '&' colour codes translated.
 */
package NORREZO;

import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerLoginEvent;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin implements Listener {
    /**
     * Used only in the console lines for enable and disable; player messages use the Prefix key
     * from config instead.
     */
    String prefix = "[BungeeProxyJoin] ";
    public void onDisable() {
        getServer().getLogger().info(ChatColor.RED + this.prefix + "Disabled!");
    }
    public void onEnable() {
        // copyDefaults merges the bundled defaults into the loaded config. saveDefaultConfig
        // writes the file only when none exists. saveConfig then writes the merged result, so keys
        // missing from an existing file are added to it.
        getConfig().options().copyDefaults(true);
        saveDefaultConfig();
        saveConfig();
        System.out.println(ChatColor.RED + this.prefix + "Enabled");
        // Registration has to happen here so that logins reach onPlayerLogin. onReload runs last,
        // after the file is in place.
        getServer().getPluginManager().registerEvents(this, this);
        onReload();
    }
    FileConfiguration config = getConfig();

    /**
     * HIGHEST runs after the lower priorities, so the allow or disallow set here overrides theirs;
     * only MONITOR handlers see the event later.
     */
    @EventHandler(priority = EventPriority.HIGHEST)
    public void onPlayerLogin(PlayerLoginEvent event) {
        // This address only fills the %ip% placeholder in the kick message.
        String ipaddress = event.getAddress().getHostAddress();

        List<String> ips = getConfig().getStringList("BungeeIP-s");
        List<Integer> ports = getConfig().getIntegerList("Ports");

        Player p = event.getPlayer();
        // The connection's real socket address. This, not ipaddress, is what gets checked against
        // BungeeIP-s.
        String ip = event.getRealAddress().getHostAddress();
        // The port comes from the hostname the client connected with, so "host:25577" gives 25577.
        // A hostname with no colon throws ArrayIndexOutOfBoundsException, and a non-numeric part
        // throws NumberFormatException.
        int port = Integer.valueOf(event.getHostname().split(":")[1]);
        getServer().getLogger().info(event.getPlayer() + "joined from:" + event.getHostname());
        String jatekos = event.getPlayer().getName();
        // First case: the port is not listed.
        if(!ports.contains(port)){
            // With BypassPermissions on, holders of bungeeproxyjoin.bypass are let in and everyone
            // else is refused. With it off, no one gets past. The message fills in %newline%,
            // %player% and %ip%.
            if(getConfig().getBoolean("BypassPermissions")){
                if(!p.hasPermission("bungeeproxyjoin.bypass")){
                    event.disallow(PlayerLoginEvent.Result.KICK_OTHER,
                            ChatColor.translateAlternateColorCodes('&',
                                    getConfig().getString("Prefix")
                                            + " " + getConfig().getString("Message").replaceAll("%newline%", "\n").replaceAll("%player%", jatekos).replaceAll("%ip%", ipaddress)));
                }else{event.allow();}
            }else {
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER,
                        ChatColor.translateAlternateColorCodes('&',
                                getConfig().getString("Prefix")
                                        + " " + getConfig().getString("Message").replaceAll("%newline%", "\n").replaceAll("%player%", jatekos).replaceAll("%ip%", ipaddress)));
            }
        }else if (!ips.contains(ip)||!ports.contains(port)){
            // This branch is reached only when the port is listed, so the port half of the
            // condition is false here and the outcome turns on the real address being missing from
            // BungeeIP-s. A login from a listed address on a listed port matches neither branch
            // and is left as it is.
            if(getConfig().getBoolean("BypassPermissions")){
                if(!p.hasPermission("bungeeproxyjoin.bypass")){
                    event.disallow(PlayerLoginEvent.Result.KICK_OTHER,
                            ChatColor.translateAlternateColorCodes('&',
                                    getConfig().getString("Prefix")
                                            + " " + getConfig().getString("Message").replaceAll("%newline%", "\n").replaceAll("%player%", jatekos).replaceAll("%ip%", ipaddress)));
                }else{event.allow();}
            }else {
                event.disallow(PlayerLoginEvent.Result.KICK_OTHER,
                        ChatColor.translateAlternateColorCodes('&',
                                getConfig().getString("Prefix")
                                        + " " + getConfig().getString("Message").replaceAll("%newline%", "\n").replaceAll("%player%", jatekos).replaceAll("%ip%", ipaddress)));
            }
        }
    }
    /**
     * Re-reads the file from disk, then, if Kick-on-reload is set, kicks online players with the
     * Kick-message text.
     */
    public void onReload(){
        reloadConfig();
        if(getConfig().getBoolean("Kick-on-reload")){
            for(Player p : Bukkit.getServer().getOnlinePlayers()){
                // Operators and whitelisted players are never kicked here.
                if(!p.isOp() && !p.isWhitelisted() ){
                    p.kickPlayer(ChatColor.translateAlternateColorCodes('&',
                            getConfig().getString("Prefix")
                                    + " " + getConfig().getString("Kick-message")));
                }
            }
        }
    }
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if (cmd.getName().equalsIgnoreCase("bpj")) {
            // The permission check comes first, so without bungeeproxyjoin.admin no subcommand can
            // change the config.
            if(!sender.hasPermission("bungeeproxyjoin.admin"))
            {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Prefix")
                                + " " + getConfig().getString("Noperm")));
                return true;
            }
            if(args.length == 0)
            {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Prefix") + " " + getConfig().getString("Noargs")));
                return true;
            }
            // A single argument gets the Noargs reply, then falls through to the final return.
            if(args.length == 1)
            {
                sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                        getConfig().getString("Prefix") + " " + getConfig().getString("Noargs")));
            }

            // Each subcommand reads its list from the live config, changes it, writes it back and
            // saves at once. A subcommand name that matches none of these gets no reply.
            if(args.length == 2)
            {
                if(args[0].equalsIgnoreCase("addip")){
                    if(!(args[1] == null)){
                        List<String> ips = getConfig().getStringList("BungeeIP-s");
                        // Adding an address that is already present stores a second copy.
                        ips.add(args[1]);
                        getConfig().set("BungeeIP-s", ips);
                        saveConfig();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                getConfig().getString("Prefix") + " " + getConfig().getString("Successfully-added")));
                    } else {sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            getConfig().getString("Prefix") + " " + getConfig().getString("Noargs")));
                    }
                }
                if(args[0].equalsIgnoreCase("addport")){
                    if(!(args[1] == null)){
                        // Reads the Ports entries as strings and appends the argument exactly as
                        // typed.
                        List<String> ports = getConfig().getStringList("Ports");
                        ports.add(args[1]);
                        getConfig().set("Ports", ports);
                        saveConfig();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                getConfig().getString("Prefix") + " " + getConfig().getString("Port-added")));
                    } else {sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            getConfig().getString("Prefix") + " " + getConfig().getString("Noargs")));
                    }
                }
                if(args[0].equalsIgnoreCase("delip")){
                    if(!(args[1] == null)){
                        List<String> ips = getConfig().getStringList("BungeeIP-s");
                        // List.remove(Object) drops only the first equal entry. An address that is
                        // not in the list leaves it unchanged, yet the IP-removed reply is still
                        // sent.
                        ips.remove(args[1]);
                        getConfig().set("BungeeIP-s", ips);
                        saveConfig();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                getConfig().getString("Prefix") + " " + getConfig().getString("IP-removed")));
                    } else {sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            getConfig().getString("Prefix") + " " + getConfig().getString("Noargs")));
                    }
                }
                if(args[0].equalsIgnoreCase("delport")){
                    if(!(args[1] == null)){
                        List<String> ports = getConfig().getStringList("Ports");
                        // Because ports is a List<String>, this call removes by value, not by
                        // index, so "25577" removes that entry rather than position 25577.
                        ports.remove(args[1]);
                        getConfig().set("Ports", ports);
                        saveConfig();
                        sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                                getConfig().getString("Prefix") + " " + getConfig().getString("Port-removed")));
                    } else {sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            getConfig().getString("Prefix") + " " + getConfig().getString("Noargs")));
                    }
                }
                // Exactly two arguments are accepted, so the new message is a single word. It can
                // use & codes and the %player%, %ip% and %newline% placeholders.
                if(args[0].equalsIgnoreCase("setmessage") && !(args[1] == null)){
                    getConfig().set("Message", args[1]);
                    saveConfig();
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            getConfig().getString("Prefix") + " " + getConfig().getString("MessageChanged")));
                }
                if(args[0].equalsIgnoreCase("setprefix") && !(args[1] == null)){
                    getConfig().set("Prefix", args[1]);
                    saveConfig();
                    // The confirmation is built after the set, so it already shows the new prefix.
                    sender.sendMessage(ChatColor.translateAlternateColorCodes('&',
                            getConfig().getString("Prefix") + " " + getConfig().getString("MessageChanged")));
                }
            }
        }
        // Returning true in every path means Bukkit never prints the command's usage text.
        return(true);
    }
}
