package org.belvavik.berraye.chatmoderation.Utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.belvavik.berraye.chatmoderation.ChatModeration;

/**
 * Class to create, load config files
 */
public class FileManager {
    private final ChatModeration plugin;

    public FileManager(ChatModeration plugin) {
        this.plugin = plugin;
    }

    /**
     * Creates the file if missing, loads it and adds any keys missing from the bundled resource.
     */
    public void createFile(File f, FileConfiguration c, String path) {
        // The bundled resource at path is read first; its keys are the defaults merged in below.
        InputStreamReader internalFile = new InputStreamReader(ChatModeration.getInstance().getResource(path), StandardCharsets.UTF_8);
        YamlConfiguration internalConfig = YamlConfiguration.loadConfiguration(internalFile);
        if (!f.exists()){
            // The parent folder must exist before saveResource writes the bundled copy there.
            f.getParentFile().mkdirs();
            ChatModeration.getInstance().saveResource(path,false);
        }
        try {
            // The bundled resource is already read into internalConfig, so its stream is closed.
            internalFile.close();
            c.load(f);
            // Deep keys include section paths; keys the file already has keep their values.
            for (String s : internalConfig.getKeys(true)){
                if (!c.contains(s)){
                    plugin.getLogger().info("Added missing key " + s + " to " + f.getName());
                    c.set(s, internalConfig.get(s));
                }
            }
            try{
                c.save(f);
            }catch (IOException io){
                io.printStackTrace();
            }
        } catch (IOException | InvalidConfigurationException e){
            // Load or parse failures are printed, and the bundled values are used without being
            // saved, so the file on disk stays as it is.
            e.printStackTrace();
            for (String s : internalConfig.getKeys(false)){
                c.set(s, internalConfig.get(s));
            }
        }

    }
}
