// Stand-in for the Bukkit API (see ../shared/standin.md).
package org.bukkit.plugin;

import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public interface PluginManager {
    void registerEvents(Listener listener, JavaPlugin plugin);

    void disablePlugin(JavaPlugin plugin);

    void enablePlugin(JavaPlugin plugin);
}
