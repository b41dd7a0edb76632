// Stand-in for the Bukkit API: the base class of a plugin's main class.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {

    private PluginDescriptionFile description;
    private final Map<String, PluginCommand> commands = new HashMap<>();

    /** Called by the server before onEnable: one command for each that plugin.yml declares. */
    public final void init(PluginDescriptionFile description) {
        this.description = description;
        for (String name : description.getCommands()) {
            commands.put(name.toLowerCase(), new PluginCommand());
        }
    }

    public void onEnable() {
    }

    public PluginDescriptionFile getDescription() {
        return description;
    }

    public PluginCommand getCommand(String name) {
        return commands.get(name.toLowerCase());
    }
}
