package org.belvavik.berraye.chatmoderation.Listeners;

import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.belvavik.berraye.chatmoderation.ChatModeration;

/**
 * Routes a staff chat member's messages to staff chat instead of public chat, and removes members
 * when they quit.
 */
public class StaffChatListeners implements Listener {

    private ChatModeration plugin = ChatModeration.getInstance();

    /**
     * With default priority and no ignoreCancelled, this also runs on messages the mute check has
     * already cancelled. It runs before the HIGH anti-spam and banned-word checks, which then skip
     * the cancelled message.
     */
    @EventHandler
    public void onChat(AsyncPlayerChatEvent e) {
        if (plugin.StaffChatUtils.staffChat.contains(e.getPlayer())) {
            ChatModeration.getInstance().ConfigValues.sendStaffMessage(e.getPlayer(), e.getMessage());
            e.setCancelled(true);
        }
    }

    @EventHandler
    public void onLeave(PlayerQuitEvent e) {
        if (plugin.StaffChatUtils.staffChat.contains(e.getPlayer())) {
            plugin.StaffChatUtils.staffChat.remove(e.getPlayer());
        }
    }
}
