// Stand-in for the Minecraft server: loads the plugins in plugins/ by their plugin.yml, enables
// them and takes typed lines from standard input until "stop":
//   join NAME X Y Z     a player joins at that position
//   quit NAME           the player leaves
//   op NAME             the player becomes an operator, who has every permission
//   NAME /CMD ARGS...   the player types a command
//   /CMD ARGS...        the console types a command
// Each message to a player is printed as "[NAME] text", a chat component as "[NAME] " and its JSON.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import net.md_5.bungee.api.chat.BaseComponent;
import net.md_5.bungee.chat.ComponentSerializer;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class ConsoleServer {

    private final PrintStream out;
    private final PluginManager pluginManager = new PluginManager();
    private final Map<String, PluginCommand> commands = new HashMap<>();
    private final Map<String, OnlinePlayer> players = new HashMap<>();
    private final Set<String> operators = new HashSet<>();
    private final CommandSender console = new CommandSender() {
        public void sendMessage(String message) {
            out.println(message);
        }

        public boolean hasPermission(String permission) {
            return true;
        }
    };

    public ConsoleServer(PrintStream out) {
        this.out = out;
        Bukkit.setServer(this);
    }

    public static void main(String[] args) throws Exception {
        ConsoleServer server = new ConsoleServer(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
        File[] jars = new File("plugins").listFiles((dir, name) -> name.endsWith(".jar"));
        for (File jar : jars == null ? new File[0] : jars) {
            server.load(new URLClassLoader(new URL[]{jar.toURI().toURL()}, ConsoleServer.class.getClassLoader()));
        }
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        for (String line; (line = in.readLine()) != null && !line.equals("stop"); ) {
            try {
                server.run(line);
            } catch (Exception e) {
                e.printStackTrace(server.out);
            }
        }
    }

    /** Loads the plugin whose plugin.yml the class loader holds, and enables it. */
    public JavaPlugin load(ClassLoader loader) throws Exception {
        PluginDescriptionFile description = new PluginDescriptionFile(loader.getResourceAsStream("plugin.yml"));
        JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
        plugin.init(description);
        for (String name : description.getCommands()) {
            commands.put(name.toLowerCase(), plugin.getCommand(name));
        }
        out.println("Enabling " + description.getName() + " v" + description.getVersion());
        plugin.onEnable();
        return plugin;
    }

    /** Takes one typed line. */
    public void run(String line) throws Exception {
        String[] words = line.trim().split(" +");
        if (words[0].startsWith("/")) {
            dispatch(console, words, 0);
        } else if (words[0].equals("join")) {
            OnlinePlayer player = new OnlinePlayer(words[1], Arrays.copyOfRange(words, 2, 5));
            players.put(words[1].toLowerCase(), player);
            pluginManager.callEvent(new PlayerJoinEvent(player));
        } else if (words[0].equals("quit")) {
            players.remove(words[1].toLowerCase());
        } else if (words[0].equals("op")) {
            operators.add(words[1].toLowerCase());
        } else if (words.length > 1 && words[1].startsWith("/") && getPlayer(words[0]) != null) {
            dispatch(getPlayer(words[0]), words, 1);
        } else {
            out.println("Unknown line: " + line);
        }
    }

    private void dispatch(CommandSender sender, String[] words, int at) {
        String label = words[at].substring(1);
        PluginCommand command = commands.get(label.toLowerCase());
        if (command == null) {
            sender.sendMessage("Unknown command: /" + label);
        } else {
            command.execute(sender, label, Arrays.copyOfRange(words, at + 1, words.length));
        }
    }

    /**
     * Only an exact name matches, ignoring case; Bukkit.getPlayer on a real server also accepts
     * the closest name starting with the given text.
     */
    public Player getPlayer(String name) {
        return players.get(name.toLowerCase());
    }

    public CommandSender getConsole() {
        return console;
    }

    public PluginManager getPluginManager() {
        return pluginManager;
    }

    private class OnlinePlayer implements Player {

        private final String name;
        private String[] position;

        OnlinePlayer(String name, String[] position) {
            this.name = name;
            this.position = position;
        }

        public String getName() {
            return name;
        }

        public void sendMessage(String message) {
            out.println("[" + name + "] " + message);
        }

        /**
         * An operator passes every check and others pass none; Bukkit also grants permissions
         * defaulting to true to everyone and withholds ones defaulting to false from operators.
         */
        public boolean hasPermission(String permission) {
            return operators.contains(name.toLowerCase());
        }

        public Spigot spigot() {
            return components -> out.println("[" + name + "] " + ComponentSerializer.toString(components));
        }

        public boolean teleport(Player destination) {
            position = ((OnlinePlayer) destination).position;
            out.println("[" + name + "] teleported to " + String.join(" ", position));
            return true;
        }
    }
}
