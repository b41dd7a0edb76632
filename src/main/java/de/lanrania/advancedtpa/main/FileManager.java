/*
 * Keeps the plugin's YAML config at plugins/AdvancedTPA/config.yml and gives access to it with
 * color codes already translated. createConfig registers every default message under the Config.
 * root, copies any missing ones into the loaded file and writes it back, so values already in the
 * file stay untouched while new keys are added. The getters add the Config. prefix to the path
 * they receive, so callers pass paths such as General.Prefix. reset deletes the file and rebuilds
 * it from the defaults alone.
 */
package de.lanrania.advancedtpa.main;

import java.io.File;
import java.io.IOException;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.configuration.file.YamlConfiguration;

public class FileManager {

    private File file = new File("plugins/AdvancedTPA/config.yml");
    /**
     * Loaded as soon as the object is built; a missing file gives an empty configuration, which
     * createConfig then fills from the defaults.
     */
    private YamlConfiguration cfg = YamlConfiguration.loadConfiguration(file);

    public void createConfig(){
        // With copyDefaults on, saving writes each default below into the file wherever the loaded
        // file lacks that key.
        cfg.options().copyDefaults(true);

        // GENERAL
        addDefault("General.Prefix","&8[&cAdvancedTPA&8]");
        addDefault("General.UseIgnoreFeature",true);
        addDefault("General.IgnoreDisabled","&cThis feature is disabled.");
        addDefault("General.NoPermissions","&cYou do not have permission to perform this command!");

        // SENDER MESSAGES
        addDefault("Sender.UsageTpa","&7Usage: &b/tpa <Name>");
        addDefault("Sender.UsageAccept","&7Usage: &b/tpaccept <Name>");
        addDefault("Sender.UsageDeny","&7Usage: &b/tpdeny <Name>");
        addDefault("Sender.UsageIgnore","&7Usage: &b/tpignore <Name>");
        addDefault("Sender.CantSendToYourself","&cYou cant send a request to yourself!");
        addDefault("Sender.PlayerNotOnline","&c%name% is not online!");
        addDefault("Sender.AlreadyRequested","&cYou already sent %name% a teleport request!");
        addDefault("Sender.SentRequest","&7You sent &b%name% &7a teleport request!");
        addDefault("Sender.NoRequest", "&cThe request of %name% is invalid or expired");
        addDefault("Sender.Cancelled", "&7Successfully cancelled the request to %name%!");
        addDefault("Sender.NothingToCancel", "&cYou did not send a request to anyone!");
        addDefault("Sender.Teleported", "&aYou accepted the request, %name% has been teleported to you!");
        addDefault("Sender.Denied","&cYou denied the request of %name%!");
        addDefault("Sender.Ignored","&cYou ignored the request of %name%!");

        // TARGET MESSAGES
        addDefault("Target.SentRequest","&b%name% &7sent you a teleport request!");
        addDefault("Target.Teleported","&aYou have been teleported to %name%!");
        addDefault("Target.Denied", "&c%name% denied your request!");
        addDefault("Target.Cancelled", "&c%name% cancelled the request!");

        // BUTTONS
        addDefault("Button.Text","&7Click here to:");

        addDefault("Button.Accept.Look", "&a&l[ACCEPT]");
        addDefault("Button.Accept.Hover", "&a%name% will get teleported to you");

        addDefault("Button.Ignore.Look", "&6&l[IGNORE]");
        addDefault("Button.Ignore.Hover", "&6Deny the request without informing %name%!");

        addDefault("Button.Deny.Look", "&c&l[DENY]");
        addDefault("Button.Deny.Hover", "&cDeny the request of %name%!");

        addDefault("Button.Cancel.Text", "&7Click to cancel the request: ");
        addDefault("Button.Cancel.Look", "&b&l[CANCEL]");
        addDefault("Button.Cancel.Hover", "&bCancel the request to %name%!");

        saveConfig();
    }

    public void saveConfig(){
        try{
            cfg.save(file);
        } catch (IOException e) {
            Bukkit.getConsoleSender().sendMessage(Main.cfgpr + "§4Error. §cCould not save config.yml! Please contact the developer using discord: §eexampledev#0000");
        }
    }

    public void reset(){
        // Deleting first means the fresh load finds no file, so createConfig writes only default
        // values into a new cfg object.
        file.delete();
        file = new File("plugins/AdvancedTPA/config.yml");
        cfg = YamlConfiguration.loadConfiguration(file);
        createConfig();
    }

    //STRING MANAGER AND FILE MANAGER

    public void addDefault(String path, Object object){
        // Every default is stored under the Config. root, e.g. General.Prefix ends up at
        // Config.General.Prefix, which is the prefix the getters add.
        cfg.addDefault("Config."+path, object);
    }

    public void set(String path, Object object){
        // Unlike the other accessors, the path is used exactly as given, with no Config. prefix.
        cfg.set(path, object);
    }

    public boolean getBoolean(String path){
        // A key missing from the file falls back to its registered default, and to false if there
        // is none.
        return cfg.getBoolean("Config."+path);
    }

    public String getStringRp(String path, String toReplace){
        // Colors are translated before the name is inserted, so an & inside the name is never
        // turned into a color code.
        String msg = ChatColor.translateAlternateColorCodes('&',cfg.getString("Config."+ path));
        // Example: Sender.PlayerNotOnline with Steve gives "§cSteve is not online!"; every %name%
        // is replaced, and text without it comes back unchanged.
        msg = msg.replace("%name%", toReplace);
        return msg;
    }

    public String getString(String path){
        // Turns &x codes into § codes, e.g. &7 becomes §7; a key missing from the file falls back
        // to its registered default.
        return ChatColor.translateAlternateColorCodes('&', cfg.getString("Config."+ path));
    }

    public YamlConfiguration getCfg() {
        return cfg;
    }

    public Object get(String path){
        // Returns the stored value without color translation, so booleans and numbers keep their
        // type.
        return cfg.get("Config." + path);
    }

}
