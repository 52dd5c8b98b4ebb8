package org.belvavik.berraye.chatmoderation.Utils;

import org.bukkit.ChatColor;
import org.belvavik.berraye.chatmoderation.ChatModeration;

/**
 * Helper class to handle coloring
 */
public class Chat {

    /**
    * This method is used to color the config messages.
    */
    public static String translateMessage (String message) {
    // Color codes in the message are translated first; the prefix is colored on its own before it
    // replaces %prefix%.
    return ChatColor.translateAlternateColorCodes('&', message).replace("%prefix%", ChatColor.translateAlternateColorCodes('&', ChatModeration.getInstance().messagesConfig.getString("prefix")));
    }
}
