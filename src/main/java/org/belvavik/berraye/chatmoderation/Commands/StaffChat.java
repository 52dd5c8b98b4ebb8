/*
 * Handles /staffchat for players holding chatmoderation.staffchat. With no arguments it toggles
 * the sender in or out of the staff chat membership held by StaffChatUtils. With arguments it
 * sends the joined words as one staff message without changing membership. Senders that are not
 * players pass the permission check but get no reply.
 */
package org.belvavik.berraye.chatmoderation.Commands;

import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.belvavik.berraye.chatmoderation.ChatModeration;

public class StaffChat implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("staffchat")) {
            if (s.hasPermission("chatmoderation.staffchat")) {
                if (s instanceof Player) {
                    Player p = (Player) s;
                    if (args.length == 0) {
                        // Membership makes StaffChatListeners divert the player's normal chat to
                        // staff chat until they toggle again or quit.
                        if (!ChatModeration.getInstance().StaffChatUtils.staffChat.contains(p)) {
                            p.sendMessage(ChatModeration.getInstance().ConfigValues.staffChatOn());
                            ChatModeration.getInstance().StaffChatUtils.staffChat.add(p);
                        } else {
                            p.sendMessage(ChatModeration.getInstance().ConfigValues.staffChatOff());
                            ChatModeration.getInstance().StaffChatUtils.staffChat.remove(p);
                        }
                    }
                    if (args.length > 0) {
                        StringBuilder b = new StringBuilder();
                        for (int i = 0; i < args.length; i++) {
                            // Each word is followed by a space, so the arguments hello and team
                            // become "hello team " with a trailing space.
                            b.append(args[i] + " ");
                        }
                        // message code
                        ChatModeration.getInstance().ConfigValues.sendStaffMessage(p, b.toString());
                    }
                }
            } else {
                ChatModeration.getInstance().ConfigValues.NoPermission(s);
            }
        }
        return true;
    }
}
