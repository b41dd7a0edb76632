/*
 * Plugin entry point. On enable it loads the config and caches the chat prefix and the
 * no-permission message in static fields, downloads a version list to judge whether the running
 * version is current, then registers the join listener and six command executors. The result of
 * the update check stays in the static uptodate (0 outdated, 1 unknown, 2 current), along with the
 * newest version and its note, for the join listener to read. check has to run before
 * checkForUpdate, which parses the text that check stored.
 */
package de.lanrania.advancedtpa.main;

import de.lanrania.advancedtpa.commands.advancedtpaCMD;
import de.lanrania.advancedtpa.commands.tpaCMD;
import de.lanrania.advancedtpa.commands.tpacceptCMD;
import de.lanrania.advancedtpa.commands.tpcancelCMD;
import de.lanrania.advancedtpa.commands.tpdenyCMD;
import de.lanrania.advancedtpa.commands.tpignoreCMD;
import de.lanrania.advancedtpa.listeners.PlayerJoinListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.URL;
import java.util.HashMap;

import org.bukkit.Bukkit;
import org.bukkit.craftbukkit.libs.org.apache.commons.io.IOUtils;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

    public static Main instance;
    public FileManager fileManager;

    /**
     * Prefix and no-permission message, both color-translated; set by initFile.
     */
    public static String pr, no;
    public static String cfgpr = "[AdvancedTPA] §r";
    /**
     * Maps one player name string to another.
     */
    public HashMap<String, String> tpa = new HashMap<>();

    public static int uptodate = 0;
    public static String versioninfo, version, actualversion;
    private String pluginversion;

    @Override
    public void onEnable() {
        instance = this;
        initFile();

        /*
        2 - VERSION ACTUAL
        1 - CALL BACK NOT AVAILABLE
        0 - VERSION OUTDATED
         */
        try {
            check(new URL("https://plugin-updates.example/"));
        }
        catch (IOException e){
            uptodate = 1;
            Bukkit.getConsoleSender().sendMessage(cfgpr + "§cThe Updater is currently not available, please check§e https://www.spigotmc.org/resources/advancedtpa-send-teleport-requests.60530/ §cfor updates.");
        }
        checkForUpdate();
        // Set after the update check; the join listener shows this value in its warning.
        actualversion = getDescription().getVersion();

        //LISTENERS
        Bukkit.getPluginManager().registerEvents(new PlayerJoinListener(), this);

        //COMMANDS
        getCommand("advancedtpa").setExecutor(new advancedtpaCMD());
        getCommand("tpaccept").setExecutor(new tpacceptCMD());
        getCommand("tpa").setExecutor(new tpaCMD());
        getCommand("tpdeny").setExecutor(new tpdenyCMD());
        getCommand("tpcancel").setExecutor(new tpcancelCMD());
        getCommand("tpignore").setExecutor(new tpignoreCMD());

    }

    public void initFile(){
        fileManager = new FileManager();
        fileManager.createConfig();
        // The trailing §r resets formatting after the prefix, so each message's own colors start
        // fresh.
        pr = fileManager.getString("General.Prefix") + " §r";
        no = pr + fileManager.getString("General.NoPermissions");
    }

    public FileManager getFileManager() { return fileManager; }

    public static Main getInstance() { return instance; }

    /**
     * For example, "Other:1.0:x-AdvancedTPA:2.1:Bugfixes" gives two entries. The second sets
     * version to 2.1 and versioninfo to Bugfixes. A matching entry needs at least three fields;
     * a shorter one is skipped, and a list without a matching entry gives state 1.
     */
    public void checkForUpdate(){
        /*
        Splits the downloaded version list. Entries are separated by "-", fields by ":".
         */
        if(pluginversion.contains("AdvancedTPA")){
            String[] plugins = pluginversion.split("-");
            uptodate = 1;
            for(String plugin : plugins){
                // The loop never breaks, so when several entries match, the last usable one
                // decides the state and the version shown.
                if(plugin.contains("AdvancedTPA")){
                    String[] check = plugin.split(":");
                    if(check.length < 3){
                        continue;
                    }
                    version = check[1];
                    versioninfo = check[2];

                    // Exact string match with the version in plugin.yml, ignoring case only, e.g.
                    // a list value of 2.1.0 against a running 2.1 counts as outdated.
                    if(version.equalsIgnoreCase(getDescription().getVersion())){
                        uptodate = 2;
                        Bukkit.getConsoleSender().sendMessage(cfgpr + "§aYour version §e" + version + " §ais up-to-date.");
                    }
                    else{
                        uptodate = 0;
                        Bukkit.getConsoleSender().sendMessage(cfgpr + "§4Your version is not up-to-date.");
                        Bukkit.getConsoleSender().sendMessage(cfgpr + "§cYour version: §e" + getDescription().getVersion());
                        Bukkit.getConsoleSender().sendMessage(cfgpr + "§cNewest version: §e" + version);
                        Bukkit.getConsoleSender().sendMessage(cfgpr + "§cInformation: §e" + versioninfo);
                        Bukkit.getConsoleSender().sendMessage(cfgpr + "§aPlease update using the link below:");
                        Bukkit.getConsoleSender().sendMessage(cfgpr + "§bhttps://www.spigotmc.org/resources/advancedtpa-send-teleport-requests.60530/");
                    }
                }
            }
        }
        else{
            uptodate = 1;
            Bukkit.getConsoleSender().sendMessage(cfgpr + "§cThe Updater is currently not available, please check§e https://www.spigotmc.org/resources/advancedtpa-send-teleport-requests.60530/ §cfor updates.");
        }

    }

    public void check(URL url) throws IOException {
        //reads the version list from the given URL
        BufferedReader reader = null;
        // 128000 is only the initial capacity; the builder grows if the list is longer.
        StringBuilder builder = new StringBuilder(128000);

        try {
            reader = new BufferedReader(new InputStreamReader(url.openStream(), "UTF-8"));
            char buf [] = new char[5000];
            int num;

            // read returns the number of chars filled, or -1 at end of stream; only those num
            // chars are appended, so a part-filled buffer adds no stale data.
            while(( num = reader.read(buf)) != -1){
                builder.append(buf,0,num);
            }
        }
        catch (Exception e){
            // A failed read must not leave a partial list behind: an empty one gives state 1.
            builder.setLength(0);
        }
        finally {
            // closeQuietly accepts a null reader, which is the case when openStream fails before
            // the reader is created.
            IOUtils.closeQuietly(reader);
        }

        // After a failed read this is the empty string, which lacks AdvancedTPA, so checkForUpdate
        // reports state 1.
        pluginversion = builder.toString();
    }

}
