/*
 * Accepts a pending request. The accepting player names the requester, and the request counts only
 * if the shared tpa map holds that requester with this player as target. The entry is then removed
 * and the requester is teleported to the accepting player. For example, after Alice runs /tpa Bob
 * the map holds Alice → Bob, and Bob's /tpaccept Alice finds Bob under key Alice and moves Alice
 * to Bob.
 */
package de.lanrania.advancedtpa.commands;

import de.lanrania.advancedtpa.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tpacceptCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;
            if(args.length == 1) {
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
                // The entry is removed before the teleport, so a second click on the same accept
                // button finds no request.
                Main.getInstance().tpa.remove(t.getName());

                // t is the requester and p is the one accepting, so the requester travels to the
                // accepter's location.
                t.teleport(p);
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Sender.Teleported", t.getName()));
                t.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Target.Teleported", p.getName()));
            } else {
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getString("Sender.UsageAccept"));
            }
        } else {
            sender.sendMessage("§cYou need to be a player!");
        }
        return false;
    }
}
