/*
 * Drops a pending request quietly. Like /tpdeny, it removes the requester's entry from the shared
 * tpa map once the entry is confirmed to point at the calling player. Only the caller gets a
 * message, so the requester is not notified. The whole command depends on
 * General.UseIgnoreFeature, the same setting that decides whether /tpa shows the ignore button.
 */
package de.lanrania.advancedtpa.commands;

import de.lanrania.advancedtpa.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tpignoreCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;

            // The setting is checked before the arguments, so with the feature off every call,
            // even one with the wrong number of arguments, gets the disabled message.
            if(!Main.getInstance().getFileManager().getBoolean("General.UseIgnoreFeature")){
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getString("General.IgnoreDisabled"));
                return true;
            }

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
                // Removing the entry is the whole effect; nothing is recorded about the requester,
                // who can send a new request right away.
                Main.getInstance().tpa.remove(t.getName());

                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Sender.Ignored", t.getName()));
            } else {
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getString("Sender.UsageIgnore"));
            }
        } else {
            sender.sendMessage("§cYou need to be a player!");
        }
        return true;
    }
}
