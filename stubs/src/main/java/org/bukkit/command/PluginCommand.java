// Stand-in for the Bukkit API (see ../shared/standin.md): a plugin's command and its executor.
package org.bukkit.command;

public class PluginCommand extends Command {
    private final String usage;
    private CommandExecutor executor;

    public PluginCommand(String name, String usage) {
        super(name);
        this.usage = usage == null ? "/" + name : usage;
    }

    public void setExecutor(CommandExecutor executor) {
        this.executor = executor;
    }

    /** Runs the executor; when it returns false the sender gets the usage. */
    public void execute(CommandSender sender, String label, String[] args) {
        if (executor == null || !executor.onCommand(sender, this, label, args)) {
            // Bukkit also checks the permission and replaces <command> in the usage.
            sender.sendMessage(usage);
        }
    }
}
