// Stand-in for the Bukkit API: hands the plugin's static calls on to the running stand-in server.
package org.bukkit;

import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

import standin.ConsoleServer;

public final class Bukkit {

    private static ConsoleServer server;

    public static void setServer(ConsoleServer running) {
        server = running;
    }

    /** The online player of that name, matched ignoring case, else null. */
    public static Player getPlayer(String name) {
        return server.getPlayer(name);
    }

    public static CommandSender getConsoleSender() {
        return server.getConsole();
    }

    public static PluginManager getPluginManager() {
        return server.getPluginManager();
    }
}
