/*
 * Handles /chatmoderation. With exactly one argument it either shows help or reloads the plugin,
 * and in every other case it shows help. Each action has its own permission, chatmoderation.help
 * or chatmoderation.reload, and a refused sender gets the no-permission message from ConfigValues.
 * Argument matching ignores case, so RL and Help work too.
 */
package org.belvavik.berraye.chatmoderation.Commands;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.belvavik.berraye.chatmoderation.ChatModeration;
import org.belvavik.berraye.chatmoderation.Utils.Chat;

public class ModerationCommand implements CommandExecutor {
    @Override
    public boolean onCommand(CommandSender s, Command cmd, String label, String[] args) {
        if (cmd.getName().equalsIgnoreCase("chatmoderation")) {
            // For example, "/chatmoderation reload now" has two arguments, so it falls to the help
            // branch below rather than reloading.
            if (args.length == 1) { // exactly one argument given
                // The three checks on args[0] are separate ifs, but their conditions exclude each
                // other, so exactly one of them runs for any single argument.
                if (args[0].equalsIgnoreCase("help")) {
                    if (s.hasPermission("chatmoderation.help")) {
                        s.sendMessage(Chat.translateMessage("&e&lChat Manager Help"));
                        s.sendMessage(Chat.translateMessage("&f "));
                        s.sendMessage(Chat.translateMessage("&e/chatmoderation help &f- opens up this menu"));
                        s.sendMessage(Chat.translateMessage("&e/chatmoderation reload &f- reloads the plugin"));
                        s.sendMessage(Chat.translateMessage("&e/clearchat &f- clears chat for all players"));
                        s.sendMessage(Chat.translateMessage("&e/mutechat - &fdisables chat for all players without permission to speak"));
                    } else {
                        ChatModeration.getInstance().ConfigValues.NoPermission(s);
                    }
                }
                if (args[0].equalsIgnoreCase("reload") || args[0].equalsIgnoreCase("rl")) {
                    if (s.hasPermission("chatmoderation.reload")) {
                        // Disabling and then enabling the same instance reruns onEnable: commands
                        // and listeners are registered anew, AntiSpam starts with a new empty
                        // cooldown map, and both YAML files are read again. Fields set only at
                        // construction, such as GlobalChat and the StaffChatUtils object holding
                        // staff chat members, are not reset by this.
                        Bukkit.getServer().getPluginManager().disablePlugin(ChatModeration.getInstance());
                        Bukkit.getServer().getPluginManager().enablePlugin(ChatModeration.getInstance());
                        ChatModeration.getInstance().ConfigValues.reloaded(s);
                    } else {
                        ChatModeration.getInstance().ConfigValues.NoPermission(s);
                    }
                }
                // An unknown argument shows the help text, like the branches above and below.
                if ((!args[0].equalsIgnoreCase("reload") &&
                        !args[0].equalsIgnoreCase("rl")) &&
                        !args[0].equalsIgnoreCase("help")) {
                    if (s.hasPermission("chatmoderation.help")) {
                        s.sendMessage(Chat.translateMessage("&e&lChat Manager Help"));
                        s.sendMessage(Chat.translateMessage("&f "));
                        s.sendMessage(Chat.translateMessage("&e/chatmoderation help &f- opens up this menu"));
                        s.sendMessage(Chat.translateMessage("&e/chatmoderation reload &f- reloads the plugin"));
                        s.sendMessage(Chat.translateMessage("&e/clearchat &f- clears chat for all players"));
                        s.sendMessage(Chat.translateMessage("&e/mutechat - &fdisables chat for all players without permission to speak"));
                    } else {
                        ChatModeration.getInstance().ConfigValues.NoPermission(s);
                    }
                }
            } else { // no arguments or more than one
                // This is the same help text as in the one-argument cases, so all three copies
                // must be edited together to change it.
                if (s.hasPermission("chatmoderation.help")) {
                    s.sendMessage(Chat.translateMessage("&e&lChat Manager Help"));
                    s.sendMessage(Chat.translateMessage("&f "));
                    s.sendMessage(Chat.translateMessage("&e/chatmoderation help &f- opens up this menu"));
                    s.sendMessage(Chat.translateMessage("&e/chatmoderation reload &f- reloads the plugin"));
                    s.sendMessage(Chat.translateMessage("&e/clearchat &f- clears chat for all players"));
                    s.sendMessage(Chat.translateMessage("&e/mutechat - &fdisables chat for all players without permission to speak"));
                } else {
                    ChatModeration.getInstance().ConfigValues.NoPermission(s);
                }
            }
        }
        // Always true, so the server never adds its own usage message on top of the help or
        // permission reply.
        return true;
    }
}
