/*
 * Toggles the GlobalChat flag for /mutechat. When chat is open it closes it, first sending 1500
 * blank lines to each online player if ConfigValues.muteClear() returns true; when chat is closed
 * it reopens it. Each switch is confirmed to the sender, and the GlobalChat listener enforces the
 * closed state.
 */
package org.belvavik.berraye.chatmoderation.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.belvavik.berraye.chatmoderation.ChatModeration;
import org.belvavik.berraye.chatmoderation.Utils.Chat;

public class MuteChat implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("mutechat")) {
            if (s.hasPermission("chatmoderation.mutechat")) {
                if (ChatModeration.getInstance().GlobalChat) {
                    // disabled
                    if (ChatModeration.getInstance().ConfigValues.muteClear()) {
                        for (Player p : Bukkit.getOnlinePlayers()) {
                            for (int i = 0; i < 1500; i++) {
                                p.sendMessage(Chat.translateMessage("&f "));
                            }
                        }
                    }
                    // Only this in-memory field changes and nothing is written to config.yml, so a
                    // server restart, which constructs the plugin with GlobalChat true, opens chat
                    // again.
                    ChatModeration.getInstance().GlobalChat = false;
                    ChatModeration.getInstance().ConfigValues.globalChatDisabled(s);
                } else {
                    // enabled
                    ChatModeration.getInstance().GlobalChat = true;
                    ChatModeration.getInstance().ConfigValues.globalChatEnabled(s);
                }

            } else {
                ChatModeration.getInstance().ConfigValues.NoPermission(s);
            }
        }
        return true;
    }
}
