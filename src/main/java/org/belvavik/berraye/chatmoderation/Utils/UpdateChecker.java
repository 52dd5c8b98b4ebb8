package org.belvavik.berraye.chatmoderation.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.Scanner;
import java.util.function.Consumer;

import org.bukkit.Bukkit;
import org.belvavik.berraye.chatmoderation.ChatModeration;

/**
 * Looks up the newest version of the plugin's resource on the update site.
 */
public class UpdateChecker {

    private final ChatModeration plugin;
    private final int resourceId;

    public UpdateChecker(ChatModeration plugin, int resourceId) {
        this.plugin = plugin;
        this.resourceId = resourceId;
    }

    /**
     * Off the main thread, hands the newest version to the consumer; when the site can't be
     * reached, the consumer is not called and the log says why. The system property
     * chatmoderation.update-host replaces the site's scheme and host.
     */
    public void getVersion(final Consumer<String> consumer) {
        // The consumer runs on this background thread, not the main server thread, so any work it
        // does that needs the main thread must be scheduled back onto it.
        Bukkit.getScheduler().runTaskAsynchronously(this.plugin, () -> {
            String host = System.getProperty("chatmoderation.update-host", "https://api.spigotmc.org");
            try (InputStream inputStream = new URL(host + "/legacy/update.php?resource=" + this.resourceId).openStream();
                 Scanner scanner = new Scanner(inputStream)) {
                // An empty reply calls nothing; otherwise only the first whitespace-separated word
                // is passed on.
                if (scanner.hasNext()) {
                    consumer.accept(scanner.next());
                }
            } catch (IOException exception) {
                this.plugin.getLogger().info("Unable to check for updates: " + exception);
            }
        });
    }
}
