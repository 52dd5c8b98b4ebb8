/*
 * Handles /clearchat by flooding every online player with blank lines so that earlier chat scrolls
 * out of view, then confirming to the sender; without chatmoderation.clearchat the sender only
 * gets the no-permission message.
 */
package org.belvavik.berraye.chatmoderation.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.belvavik.berraye.chatmoderation.ChatModeration;
import org.belvavik.berraye.chatmoderation.Utils.Chat;

public class ClearChat implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("clearchat")) {
            if (s.hasPermission("chatmoderation.clearchat")) {
                for(Player p : Bukkit.getOnlinePlayers()) {
                    // Each player gets 1500 separate messages, so with 20 players online one call
                    // sends 30,000.
                    for (int i = 0; i < 1500; i++) {
                        p.sendMessage(Chat.translateMessage("&f "));
                    }
                }
                // confirmation message for the sender
                ChatModeration.getInstance().ConfigValues.chatCleared(s);
            } else {
                ChatModeration.getInstance().ConfigValues.NoPermission(s);
            }

        }
        // Returning true keeps the server from printing the command's usage text, whatever the
        // outcome.
        return true;
    }
}
