/*
 * Refuses a pending request. The denying player names the requester, and the entry is removed from
 * the shared tpa map only if it points at the denying player. Both players are then told, and no
 * teleport happens. The check and removal mirror /tpaccept, so after Alice → Bob, Bob's /tpdeny
 * Alice clears the entry and a later /tpaccept Alice reports no request.
 */
package de.lanrania.advancedtpa.commands;

import de.lanrania.advancedtpa.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tpdenyCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;
            if(args.length == 1) {
                // Only online requesters can be named here; an offline name gets the not-online
                // message and the map is left untouched.
                Player t = Bukkit.getPlayer(args[0]);
                if(t == null) {
                    p.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Sender.PlayerNotOnline", args[0]));
                    return true;
                }
                // the request must have been sent to this player
                if(!Main.getInstance().tpa.containsKey(t.getName())
                        || !p.getName().equalsIgnoreCase(Main.getInstance().tpa.get(t.getName()))) {
                    p.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Sender.NoRequest", t.getName()));
                    return true;
                }
                Main.getInstance().tpa.remove(t.getName());
                // The denier is told using the requester's name, and the requester is told using
                // the denier's name.
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Sender.Denied", t.getName()));
                t.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Target.Denied", p.getName()));
            } else {
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getString("Sender.UsageDeny"));
            }
        } else {
            sender.sendMessage("§cYou need to be a player!");
        }
        return false;
    }
}
