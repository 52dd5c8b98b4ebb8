// Stand-in for the Bukkit API (see ../shared/standin.md): the plugin's main class, as the stand-in server loads it.
package org.bukkit.plugin.java;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.command.PluginCommand;
import org.bukkit.plugin.PluginDescriptionFile;

public abstract class JavaPlugin {
    private final Server server = Bukkit.getServer();
    private Logger logger;

    public void onEnable() {
    }

    public void onDisable() {
    }

    public PluginCommand getCommand(String name) {
        return server.commands.get(name);
    }

    /** plugins/NAME under the server's folder. */
    public File getDataFolder() {
        return new File(server.folder, "plugins/" + server.pluginYml.get("name"));
    }

    public PluginDescriptionFile getDescription() {
        return new PluginDescriptionFile(String.valueOf(server.pluginYml.get("version")));
    }

    public InputStream getResource(String path) {
        return getClass().getClassLoader().getResourceAsStream(path);
    }

    /** Copies the bundled resource into the data folder, over an existing file only when replace is set. */
    public void saveResource(String path, boolean replace) {
        File out = new File(getDataFolder(), path);
        // Bukkit logs a warning when it keeps an existing file, but this stub returns silently.
        if (out.exists() && !replace) {
            return;
        }
        out.getParentFile().mkdirs();
        try (InputStream in = getResource(path)) {
            // A missing resource fails here on null, where Bukkit throws IllegalArgumentException.
            Files.copy(in, out.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Log lines go to the server's console as "[NAME] message". */
    public Logger getLogger() {
        if (logger == null) {
            logger = Logger.getAnonymousLogger();
            logger.setUseParentHandlers(false);
            logger.addHandler(new Handler() {
                public void publish(LogRecord record) {
                    server.console.sendMessage("[" + server.pluginYml.get("name") + "] " + record.getMessage());
                }

                public void flush() {
                }

                public void close() {
                }
            });
        }
        return logger;
    }

    public static <T extends JavaPlugin> T getPlugin(Class<T> type) {
        return type.cast(Bukkit.getServer().plugin);
    }
}
