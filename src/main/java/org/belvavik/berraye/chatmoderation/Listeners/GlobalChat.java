/*
 * While GlobalChat is false, cancels chat from each sender without chatmoderation.mutechat.bypass
 * and sends them the configured attempt-to-speak message.
 */
package org.belvavik.berraye.chatmoderation.Listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.belvavik.berraye.chatmoderation.ChatModeration;
import org.belvavik.berraye.chatmoderation.Utils.Chat;

public class GlobalChat implements Listener {

    /**
     * LOW priority runs this before the HIGH anti-spam and banned-word handlers, which ignore
     * cancelled events, so a muted message neither starts a cooldown nor triggers a word warning.
     */
    @EventHandler(priority = EventPriority.LOW, ignoreCancelled = true)
    public void onChatGlobalEnabled(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();
        if (ChatModeration.getInstance().GlobalChat) {
        } else {
            if (p.hasPermission("chatmoderation.mutechat.bypass")) {
            } else {
                p.sendMessage(Chat.translateMessage(ChatModeration.getInstance().ConfigValues.attemptSpeak()));
                e.setCancelled(true);
            }
        }
    }
}
