/*
 * Bootstraps the chat moderation plugin. On enable it binds four command executors, registers five
 * listeners, loads config.yml and messages.yml from the data folder, and asks the update checker
 * for the published version. The other classes reach this object through getInstance and read its
 * public fields directly, chiefly the GlobalChat flag, the loaded configuration and the helper
 * objects.
 */
package org.belvavik.berraye.chatmoderation;

import java.io.File;

import org.bukkit.Bukkit;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.java.JavaPlugin;
import org.belvavik.berraye.chatmoderation.Commands.ClearChat;
import org.belvavik.berraye.chatmoderation.Commands.ModerationCommand;
import org.belvavik.berraye.chatmoderation.Commands.MuteChat;
import org.belvavik.berraye.chatmoderation.Commands.StaffChat;
import org.belvavik.berraye.chatmoderation.Listeners.AntiSpam;
import org.belvavik.berraye.chatmoderation.Listeners.BannedWords;
import org.belvavik.berraye.chatmoderation.Listeners.GlobalChat;
import org.belvavik.berraye.chatmoderation.Listeners.StaffChatListeners;
import org.belvavik.berraye.chatmoderation.Listeners.UpdateNotifier;
import org.belvavik.berraye.chatmoderation.Utils.ConfigValues;
import org.belvavik.berraye.chatmoderation.Utils.FileManager;
import org.belvavik.berraye.chatmoderation.Utils.StaffChatUtils;
import org.belvavik.berraye.chatmoderation.Utils.UpdateChecker;

public final class ChatModeration extends JavaPlugin {
    /**
     * True while chat is open; MuteChat flips it and the GlobalChat listener reads it. It is set
     * only at construction, so a reload through /chatmoderation, which disables and re-enables
     * this same instance, keeps its current value.
     */
    public boolean GlobalChat = true;
    // create util Classes
    public FileManager FileManager = new FileManager(this);
    public ConfigValues ConfigValues = new ConfigValues(this);
    public StaffChatUtils StaffChatUtils = new StaffChatUtils(this);
    public UpdateChecker UpdateChecker = new UpdateChecker(this, 96788);

    // config declaration
    private File configFile;
    /**
     * Read on chat events by AntiSpam for anti-spam.time and by BannedWords for banned-word-list.
     * It is reassigned on every enable, so a reload picks up edits to config.yml.
     */
    public FileConfiguration configuration;

    // messages declaration
    private File messagesFile;
    public FileConfiguration messagesConfig;

    @Override
    public void onEnable() {
        // Plugin startup logic
        getCommand("chatmoderation").setExecutor(new ModerationCommand());
        getCommand("clearchat").setExecutor(new ClearChat());
        getCommand("mutechat").setExecutor(new MuteChat());
        getCommand("staffchat").setExecutor(new StaffChat());

        // listeners
        Bukkit.getPluginManager().registerEvents(new GlobalChat(), this);
        Bukkit.getPluginManager().registerEvents(new AntiSpam(), this);
        Bukkit.getPluginManager().registerEvents(new BannedWords(), this);
        Bukkit.getPluginManager().registerEvents(new StaffChatListeners(), this);
        Bukkit.getPluginManager().registerEvents(new UpdateNotifier(), this);

        configFile = new File(getDataFolder(), "config.yml");
        configuration = YamlConfiguration.loadConfiguration(configFile);

        messagesFile = new File(getDataFolder(), "messages.yml");
        messagesConfig = YamlConfiguration.loadConfiguration(messagesFile);

        FileManager.createFile(configFile, configuration, "config.yml");
        FileManager.createFile(messagesFile, messagesConfig, "messages.yml");

        // Any published version that differs from the running one is reported, not only a higher
        // one, since the test is plain string equality.
        UpdateChecker.getVersion(version -> {
            if (!this.getDescription().getVersion().equals(version)) {
                this.getLogger().info("A new version is available please click the link below to download it");
                this.getLogger().info("https://www.spigotmc.org/resources/96788/");
            }
        });
    }

    @Override
    public void onDisable() {
    }

    /**
     * getPlugin looks the instance up by class, so commands and listeners reach the shared state
     * without having it passed to them.
     */
    public static ChatModeration getInstance() {
        return getPlugin(ChatModeration.class);
    }
}
