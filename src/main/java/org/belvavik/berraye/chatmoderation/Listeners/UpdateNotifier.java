/*
 * When an operator joins, fetches the published version through UpdateChecker; if it differs from
 * the running version, sends them three lines naming the newer version and where to download it.
 */
package org.belvavik.berraye.chatmoderation.Listeners;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.belvavik.berraye.chatmoderation.ChatModeration;
import org.belvavik.berraye.chatmoderation.Utils.Chat;

public class UpdateNotifier implements Listener {

    @EventHandler
    public void onOpJoin(PlayerJoinEvent e) {
        Player p = e.getPlayer();
        if (p.isOp()) {
           // The lookup is repeated on every operator join rather than reusing the startup result,
           // and any version string that is not equal counts as outdated.
           ChatModeration.getInstance().UpdateChecker.getVersion(websiteVersion -> {
               if (!ChatModeration.getInstance().getDescription().getVersion().equals(websiteVersion)) { // version number check
                   p.sendMessage(Chat.translateMessage("&e[&lChatManager&e] &cYou are running an outdated version"));
                   p.sendMessage(Chat.translateMessage("    &e- &fVersion &e" + websiteVersion + " &fis out please update below"));
                   p.sendMessage(Chat.translateMessage("    &e- &fhttps://www.spigotmc.org/resources/96788/"));
               }
           });
        }
    }

}
