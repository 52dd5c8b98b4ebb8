// Stand-in for the Bukkit API (see ../shared/standin.md): the static entry to the running stand-in server.
package org.bukkit;

import java.util.Collection;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;
import org.bukkit.scheduler.BukkitScheduler;

public final class Bukkit {
    static Server server;

    public static Server getServer() {
        return server;
    }

    public static PluginManager getPluginManager() {
        return server;
    }

    public static BukkitScheduler getScheduler() {
        return server;
    }

    public static Collection<? extends Player> getOnlinePlayers() {
        return server.players.values();
    }

    /**
     * Bukkit returns the recipient count; this stub returns nothing.
     */
    public static void broadcastMessage(String message) {
        broadcast(message, null);
    }

    /** Reaches the players holding the permission (every player when it is null), and the console. */
    public static void broadcast(String message, String permission) {
        for (Player p : getOnlinePlayers()) {
            if (permission == null || p.hasPermission(permission)) {
                p.sendMessage(message);
            }
        }
        server.console.sendMessage(message);
    }
}
