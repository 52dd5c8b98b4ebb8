// Stand-in for the Bukkit API (see ../shared/standin.md).
package org.bukkit.entity;

import org.bukkit.command.CommandSender;

public interface Player extends CommandSender {
    boolean isOp();
}
