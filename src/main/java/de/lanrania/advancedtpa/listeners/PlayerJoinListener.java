/*
 * Warns joining players who hold the advancedtpa.updates permission when the startup update check
 * found an outdated version (state 0). It sends a plain line with the running version, then a
 * clickable line that runs /advancedtpa update and shows that command on hover.
 */
package de.lanrania.advancedtpa.listeners;

import de.lanrania.advancedtpa.main.Main;

import net.md_5.bungee.api.chat.ClickEvent;
import net.md_5.bungee.api.chat.ComponentBuilder;
import net.md_5.bungee.api.chat.HoverEvent;
import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoinListener implements Listener {

    @EventHandler
    public void onJoin(PlayerJoinEvent e){
        Player p = e.getPlayer();
        if(p.hasPermission("advancedtpa.updates")) {
            // Only state 0 triggers the warning; state 1 (check unavailable) and state 2 (current)
            // send nothing.
            if (Main.uptodate == 0) {
                p.sendMessage(Main.pr + "§4Your version " + Main.actualversion + " is not up-to-date!");
                TextComponent tc1 = new TextComponent();
                tc1.setText(Main.pr + "§cClick here to check the version of the plugin.");
                tc1.setClickEvent(new ClickEvent(ClickEvent.Action.RUN_COMMAND, "/advancedtpa update"));
                tc1.setHoverEvent(new HoverEvent(HoverEvent.Action.SHOW_TEXT, new ComponentBuilder("§f/advancedtpa update").create()));
                p.spigot().sendMessage(tc1);
            }
        }
    }

}
