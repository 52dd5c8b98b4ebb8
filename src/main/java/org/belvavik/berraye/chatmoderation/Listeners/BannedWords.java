/*
 * Cancels a chat message that contains a word from banned-word-list and warns the sender with the
 * configured message; the list is fetched from the configuration for each message.
 */
package org.belvavik.berraye.chatmoderation.Listeners;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.belvavik.berraye.chatmoderation.ChatModeration;
import org.belvavik.berraye.chatmoderation.Utils.Chat;

public class BannedWords implements Listener {

    /**
     * HIGH priority with ignoreCancelled means messages already cancelled by the mute check or by
     * staff chat are never scanned.
     */
    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onChat(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        // Words are split on single spaces and compared whole, ignoring case: with "darn" banned,
        // "Oh DARN it" is cancelled, but "darn!" or "darned" passes.
        String[] message = e.getMessage().split(" ");
        List<String> bannedWords = ChatModeration.getInstance().configuration.getStringList("banned-word-list");

        for (int i = 0; i < bannedWords.size(); i++) {
            for (int m = 0; m < message.length; m++) {
                // The first match warns once and cancels the message.
                if (message[m].toLowerCase().equalsIgnoreCase(bannedWords.get(i))) {
                    p.sendMessage(Chat.translateMessage(ChatModeration.getInstance().ConfigValues.swearMessage()));
                    e.setCancelled(true);
                    return;
                }
            }
        }
    }
}
