package org.belvavik.berraye.chatmoderation.Utils;

import org.bukkit.Bukkit;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.belvavik.berraye.chatmoderation.ChatModeration;

/**
 * Class to get values from config
 */
public class ConfigValues {

    private final ChatModeration plugin;

    public ConfigValues(ChatModeration plugin) {
        this.plugin = plugin;
    }

    /**
    * Returns the prefix from config.
    */
    public String Prefix() {
        return plugin.messagesConfig.getString("prefix");
    }

    /**
    * Sends the message for when user does not have permission.
    */
    public void NoPermission(CommandSender sender) {
        sender.sendMessage(Chat.translateMessage(plugin.messagesConfig.getString("no-permission")));
    }
  

    /**
    * Broadcasts the message for when global chat is enabled.
    */
    public void globalChatEnabled(CommandSender sender) {
        // The sender's name goes in before colors are translated, so & codes in a name also become
        // colors.
        Bukkit.broadcastMessage(Chat.translateMessage(plugin.messagesConfig.getString("global-chat.enabled").replace("%executor%", sender.getName())));
    }

    /**
    * Broadcasts the message for when global chat is disabled.
    */
    public void globalChatDisabled(CommandSender sender) {
        // Same order as the enabled message: the name goes in, then colors are translated.
        Bukkit.broadcastMessage(Chat.translateMessage(plugin.messagesConfig.getString("global-chat.disabled").replace("%executor%", sender.getName())));
    }

    /**
    * Returns the message for when global chat is disabled, and a player tries to speak in chat.
    */
    public String attemptSpeak() {
        // Returned uncolored; the caller must translate it before showing it.
        return plugin.messagesConfig.getString("global-chat.disabled-speak");
    }

    /**
    * Broadcasts the message for when chat was cleared.
    */
    public void chatCleared(CommandSender sender) {
        Bukkit.broadcastMessage(Chat.translateMessage(plugin.messagesConfig.getString("global-chat.cleared").replace("%executor%", sender.getName())));
    }

    /**
    * Sends the message for when plugin was reloaded.
    */
    public void reloaded(CommandSender sender) {
        sender.sendMessage(Chat.translateMessage(plugin.messagesConfig.getString("reload")));
    }

    /**
    * Returns the message for using a word when its added to anti-swear.
    */
    public String swearMessage() {
        // Returned uncolored, like attemptSpeak.
        return plugin.messagesConfig.getString("anti-swear");
    }

    /**
    * Returns the message for when user tries to break chat-cooldown.
    */
    public String chatCooldown() {
        // Returned uncolored, like attemptSpeak.
        return plugin.messagesConfig.getString("chat-cooldown");
    }

    /**
    * Returns the boolean value for whether the chat should be cleared on global mute or not.
    */
    public boolean muteClear() {
        // Reads the main configuration, not the messages file; a missing key with no default gives
        // false.
        return plugin.configuration.getBoolean("clear-chat-on-global-mute");
    }

    /**
     * Gives value for when staff chat enabled
     */
     public String staffChatOn() {
         // The staff prefix is colored before it goes in, then the whole line is translated again.
         return Chat.translateMessage(plugin.messagesConfig.getString("staff-chat-on").replace("%staffprefix%", Chat.translateMessage(plugin.messagesConfig.getString("staff-chat-prefix"))));
     }
    
    /**
     * Gives value for when staff chat disabled
     */
     public String staffChatOff() {
         return Chat.translateMessage(plugin.messagesConfig.getString("staff-chat-off").replace("%staffprefix%", Chat.translateMessage(plugin.messagesConfig.getString("staff-chat-prefix"))));
     }
    
    /**
     * Sends message when staff chat functionality is used.
     */
     public void sendStaffMessage(Player sender, String message) {
         // Only senders holding chatmoderation.staffchat receive this. The player's own text is
         // color-translated, so & codes they type show as colors.
         Bukkit.broadcast(Chat.translateMessage(plugin.messagesConfig.getString("staff-chat-format").replace("%staffprefix%", Chat.translateMessage(plugin.messagesConfig.getString("staff-chat-prefix"))).replace("%staffsender%", Chat.translateMessage(sender.getName())).replace("%staffmessage%", Chat.translateMessage(message))),  "chatmoderation.staffchat");
    }
}
