// Stand-in for the Bukkit API (see ../shared/standin.md).
package org.bukkit.event;

public interface Listener {
}
