/*
 * Handles the admin command. Players with advancedtpa.admin can view the update status, reload the
 * config or reset it, while other players only see the running version. The update state comes
 * from static fields on Main that are set elsewhere, and reset and reload go through the plugin
 * instance's file manager. Senders that are not players are refused.
 */
package de.lanrania.advancedtpa.commands;

import de.lanrania.advancedtpa.main.Main;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class advancedtpaCMD implements CommandExecutor {

    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args){
        if(sender instanceof Player){
            Player p = (Player)sender;
            // Without the admin permission, any arguments are ignored and only the installed
            // version is shown.
            if(p.hasPermission("advancedtpa.admin")){
                if(args.length == 1){
                    if(args[0].equalsIgnoreCase("update")){
                        // uptodate works as a three-way flag. At 0 the outdated report compares
                        // actualversion (installed) with version (newest), at 1 the updater was
                        // not available, and any other value counts as up-to-date.
                        if(Main.uptodate == 0){
                            p.sendMessage(Main.pr + "§4Your version is not up-to-date.");
                            p.sendMessage(Main.pr + "§cYour version: " + "§e" + Main.actualversion);
                            p.sendMessage(Main.pr + "§cNewest version: " + "§e" + Main.version);
                            p.sendMessage(Main.pr + "§cInformation: " + "§e" + Main.versioninfo);
                            p.sendMessage(Main.pr + "§aPlease update using the link below:");
                            p.sendMessage("https://www.spigotmc.org/resources/advancedtpa-send-teleport-requests.60530/");
                        } else if(Main.uptodate == 1){
                            p.sendMessage(Main.pr + "§4The Updater is currently not available.");
                            p.sendMessage(Main.pr + "§aPlease update using the link below:");
                            p.sendMessage("https://www.spigotmc.org/resources/advancedtpa-send-teleport-requests.60530/");
                        } else{
                            p.sendMessage(Main.pr + "§aYour version §e"+Main.version+" §ais up-to-date.");
                        }
                    } else if(args[0].equalsIgnoreCase("reload")){
                        Main.getInstance().initFile();
                        p.sendMessage(Main.pr + "§aThe Config has been reloaded!");
                    } else if(args[0].equalsIgnoreCase("reset")){
                        // initFile is called after reset so that the in-memory config is rebuilt
                        // from whatever state reset() left the file in.
                        Main.getInstance().getFileManager().reset();
                        Main.getInstance().initFile();
                        p.sendMessage(Main.pr + "§aThe Config has been reset!");
                    } else {
                        p.sendMessage(Main.pr + "§7Usage: §b/advancedtpa §7<§bupdate§7/§breload§7/§breset§7>");
                    }
                } else{
                    p.sendMessage(Main.pr + "§7Usage: §b/advancedtpa §7<§bupdate§7/§breload§7/§breset§7>");
                }
            } else{
                p.sendMessage(Main.pr + "§7The server is running §cAdvancedTPAv"+Main.actualversion+"§7.");
            }
        } else{
            sender.sendMessage("§cYou need to be a player!");
        }
        return false;
    }
}
