package org.belvavik.berraye.chatmoderation.Listeners;

import java.util.concurrent.ConcurrentHashMap;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.scheduler.BukkitRunnable;
import org.belvavik.berraye.chatmoderation.ChatModeration;
import org.belvavik.berraye.chatmoderation.Utils.Chat;

public class AntiSpam implements Listener {

    /**
     * Seconds left per player; a player present in the map is still on cooldown. Chat threads read
     * it while the main-thread timer counts it down, so it is a concurrent map.
     */
    ConcurrentHashMap<Player, Integer> chatCooldown = new ConcurrentHashMap<Player, Integer>();

    @EventHandler(priority = EventPriority.HIGH, ignoreCancelled = true)
    public void onChatTimer(AsyncPlayerChatEvent e) {
        Player p = e.getPlayer();

        // Players holding the bypass permission are never put on cooldown.
        if (p.hasPermission("chatmoderation.antispam.bypass")) {

        } else {
            // A message gets through only when no cooldown is running, and sending it starts a new
            // one; messages during the cooldown are cancelled and do not extend it. The entry is read
            // once, as the timer may remove it at any moment.
            Integer secondsLeft = chatCooldown.get(p);
            if (secondsLeft == null) {
                startCooldown(p);
            } else {
                p.sendMessage(Chat.translateMessage(ChatModeration.getInstance().ConfigValues.chatCooldown()).replace("%cooldown%", secondsLeft.toString()));
                e.setCancelled(true);
            }

        }
    }

    public void startCooldown(Player p) {
        // Starts from anti-spam.time seconds; for example 3 becomes 2, 1, then 0 on successive
        // ticks, and the entry is removed at 0, about three seconds after the message.
        chatCooldown.put(p, ChatModeration.getInstance().configuration.getInt("anti-spam.time"));

        BukkitRunnable runnable = new BukkitRunnable() {
            @Override
            public void run() {
                chatCooldown.put(p, chatCooldown.get(p) - 1);
                if (chatCooldown.get(p) <= 0) {
                    chatCooldown.remove(p);
                    cancel();
                }
            }
        };
        // 20-tick delay and period, which is one second per decrement at 20 ticks per second.
        runnable.runTaskTimer(ChatModeration.getInstance(), 20L, 20L);
    }
}
