// Stand-in for the Bukkit API (see ../shared/standin.md).
package org.bukkit.scheduler;

import org.bukkit.plugin.java.JavaPlugin;

public interface BukkitScheduler {
    /** Runs the task on a thread of its own. */
    void runTaskAsynchronously(JavaPlugin plugin, Runnable task);
}
