/*
 * Sends a teleport request. The sender names an online player, the pair is stored in the shared
 * tpa map on the Main instance (requester name to target name), and both players get clickable
 * chat buttons. The sender's button runs /tpcancel. The target's buttons run /tpaccept and
 * /tpdeny, plus /tpignore when General.UseIgnoreFeature is on, each carrying the requester's name
 * so those commands can find the request by key. All message texts come from the file manager,
 * with getStringRp filling in a player name.
 */
package de.lanrania.advancedtpa.commands;

import de.lanrania.advancedtpa.main.Main;
import de.lanrania.advancedtpa.utils.ComponentEvent;
import de.lanrania.advancedtpa.utils.CraftTextComponent;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class tpaCMD implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
        if (sender instanceof Player) {
            Player p = (Player) sender;
            if (args.length == 1) {
                Player t = Bukkit.getPlayer(args[0]);
                if (t == null) {
                    p.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Sender.PlayerNotOnline", args[0]));
                    return true;
                }
                // A request to oneself is refused before anything is stored in the map.
                if (p == t) {
                    p.sendMessage(Main.pr + Main.getInstance().getFileManager().getString("Sender.CantSendToYourself"));
                    return true;
                }

                // The map is keyed by requester name, so each requester holds at most one pending
                // request. Repeating a request to the same target (names compared ignoring case)
                // is refused. A request to someone else replaces the old one, so Alice → Bob
                // followed by Alice → Carol leaves only Alice → Carol.
                if (Main.getInstance().tpa.containsKey(p.getName())) {
                    if (Main.getInstance().tpa.get(p.getName()).equalsIgnoreCase(t.getName())) {
                        p.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Sender.AlreadyRequested", t.getName()));
                        return true;
                    } else {
                        Main.getInstance().tpa.remove(p.getName());
                    }
                }
                // The entry is stored before any message goes out. /tpaccept, /tpdeny and
                // /tpignore later look it up by the requester's name and compare the stored value
                // with their own caller's name.
                Main.getInstance().tpa.put(p.getName(), t.getName());
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Sender.SentRequest", t.getName()));
                // The sender's cancel button shows Button.Cancel.Look, runs /tpcancel on click and
                // shows the hover text on mouse-over. frontExtra receives the prefix and the label
                // text.
                CraftTextComponent cancel = new CraftTextComponent(Main.getInstance().getFileManager().getString("Button.Cancel.Look"));
                cancel.event(new ComponentEvent(ComponentEvent.ComponentEventType.RUN_COMMAND).actiontext("/tpcancel " + t.getName()));
                cancel.event(new ComponentEvent(ComponentEvent.ComponentEventType.SHOW_TEXT).actiontext(Main.getInstance().getFileManager().getStringRp("Button.Cancel.Hover", t.getName())));
                cancel.frontExtra(Main.pr + Main.getInstance().getFileManager().getString("Button.Cancel.Text"));
                p.spigot().sendMessage(cancel.get());

                t.sendMessage(Main.pr + Main.getInstance().getFileManager().getStringRp("Target.SentRequest", p.getName()));

                // Accept, ignore and deny are built separately and sent together as one
                // BaseComponent array, so they arrive as a single chat message. The single spaces
                // passed to frontExtra and backExtra separate the buttons.
                CraftTextComponent accept = new CraftTextComponent(Main.getInstance().getFileManager().getString("Button.Accept.Look"));
                accept.event(new ComponentEvent(ComponentEvent.ComponentEventType.RUN_COMMAND).actiontext("/tpaccept " + p.getName()));
                accept.event(new ComponentEvent(ComponentEvent.ComponentEventType.SHOW_TEXT).actiontext(Main.getInstance().getFileManager().getStringRp("Button.Accept.Hover", p.getName())));
                accept.frontExtra(Main.pr + Main.getInstance().getFileManager().getString("Button.Text") + " ");
                accept.backExtra(" ");

                // ignore stays null when the feature is off. It is only used inside the branch
                // below, which reads the same setting again.
                CraftTextComponent ignore = null;
                if(Main.getInstance().getFileManager().getBoolean("General.UseIgnoreFeature")){
                    ignore = new CraftTextComponent(Main.getInstance().getFileManager().getString("Button.Ignore.Look"));
                    ignore.event(new ComponentEvent(ComponentEvent.ComponentEventType.RUN_COMMAND).actiontext("/tpignore " + p.getName()));
                    ignore.event(new ComponentEvent(ComponentEvent.ComponentEventType.SHOW_TEXT).actiontext(Main.getInstance().getFileManager().getStringRp("Button.Ignore.Hover", p.getName())));
                    ignore.backExtra(" ");
                }

                CraftTextComponent deny = new CraftTextComponent(Main.getInstance().getFileManager().getString("Button.Deny.Look"));
                deny.event(new ComponentEvent(ComponentEvent.ComponentEventType.RUN_COMMAND).actiontext("/tpdeny " + p.getName()));
                deny.event(new ComponentEvent(ComponentEvent.ComponentEventType.SHOW_TEXT).actiontext(Main.getInstance().getFileManager().getStringRp("Button.Deny.Hover", p.getName())));

                if(Main.getInstance().getFileManager().getBoolean("General.UseIgnoreFeature")) {
                    t.spigot().sendMessage(new BaseComponent[]{accept.get(), ignore.get(), deny.get()});
                } else{
                    t.spigot().sendMessage(new BaseComponent[]{accept.get(), deny.get()});
                }
            } else {
                p.sendMessage(Main.pr + Main.getInstance().getFileManager().getString("Sender.UsageTpa"));
            }
        } else {
            sender.sendMessage("§cYou need to be a player!");
        }
        return false;
    }
}
