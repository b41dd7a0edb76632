// Stand-in for the Bukkit API: an online player.
package org.bukkit.entity;

import net.md_5.bungee.api.chat.BaseComponent;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {

    String getName();

    Spigot spigot();

    /** Moves this player to the position of the destination. */
    boolean teleport(Player destination);

    interface Spigot {

        void sendMessage(BaseComponent... components);

        default void sendMessage(BaseComponent component) {
            sendMessage(new BaseComponent[]{component});
        }
    }
}
