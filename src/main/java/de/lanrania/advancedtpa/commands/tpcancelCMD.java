/*
 * Lets a requester withdraw the request they sent. The command takes no arguments and uses the
 * target stored under the sender's name in the shared tpa map. The sender is always told, but the
 * target only if still online. The entry is then removed, so later accept, deny or ignore calls by
 * the target find no request.
 */
package de.lanrania.advancedtpa.commands;

import de.lanrania.advancedtpa.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tpcancelCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if(sender instanceof Player) {
            Player p = (Player) sender;

            if(Main.getInstance().tpa.containsKey(p.getName())) {
                // The stored name, not a live Player, goes into the sender's message, so it still
                // reads correctly after the target has logged off.
                String targetName = Main.getInstance().tpa.get(p.getName());
                Player t = Bukkit.getPlayer(targetName);
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Sender.Cancelled", targetName));
                // the target may have gone offline in the meantime
                if(t != null) {
                    t.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Target.Cancelled", p.getName()));
                }
                Main.getInstance().tpa.remove(p.getName());
            } else {
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getString("Sender.NothingToCancel"));
            }
        } else {
            sender.sendMessage("§cDu musst ein Spieler sein, um diesen Befehl ausführen zu können!");
        }
        return false;
    }
}
