package org.belvavik.berraye.chatmoderation.Utils;

import java.util.ArrayList;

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
     * Holds Player objects in a plain list, so the same player can appear twice.
     */
    public ArrayList<Player> staffChat = new ArrayList<Player>();

}
