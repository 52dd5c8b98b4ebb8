package org.belvavik.berraye.chatmoderation.Utils;

import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.entity.Player;
import org.belvavik.berraye.chatmoderation.ChatModeration;

/**
 * Holds the players who have staff chat toggled on.
 */
public class StaffChatUtils {

    private final ChatModeration plugin;

    public StaffChatUtils(ChatModeration plugin) {
        this.plugin = plugin;
    }

    /**
     * Holds Player objects in a list, so the same player can appear twice. Chat threads read it
     * while commands and quits change it on the main thread, so it is a thread-safe list.
     */
    public CopyOnWriteArrayList<Player> staffChat = new CopyOnWriteArrayList<Player>();

}
