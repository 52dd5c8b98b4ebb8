// Stand-in for the Bukkit API (see ../shared/standin.md): a configuration read from and written to YAML by SnakeYAML.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.Reader;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.configuration.InvalidConfigurationException;
import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;
import org.yaml.snakeyaml.error.YAMLException;

public class YamlConfiguration extends FileConfiguration {

    /** A file that does not exist, or can't be read, loads as empty. */
    public static YamlConfiguration loadConfiguration(File file) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(file);
        } catch (FileNotFoundException e) {
            // empty
        } catch (IOException | InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return config;
    }

    public static YamlConfiguration loadConfiguration(Reader reader) {
        YamlConfiguration config = new YamlConfiguration();
        try {
            config.load(reader);
        } catch (InvalidConfigurationException e) {
            e.printStackTrace();
        }
        return config;
    }

    @Override
    public void load(File file) throws IOException, InvalidConfigurationException {
        if (!file.isFile()) {
            throw new FileNotFoundException(file.getPath());
        }
        try (Reader reader = Files.newBufferedReader(file.toPath())) {
            load(reader);
        }
    }

    @SuppressWarnings("unchecked")
    private void load(Reader reader) throws InvalidConfigurationException {
        try {
            Object data = new Yaml().load(reader);
            root = data == null ? new LinkedHashMap<>() : (Map<String, Object>) data;
        } catch (YAMLException | ClassCastException e) {
            throw new InvalidConfigurationException("not a YAML map", e);
        }
    }

    @Override
    public void save(File file) throws IOException {
        DumperOptions options = new DumperOptions();
        options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
        // The parent folder must already exist, or this throws. Bukkit's save creates missing
        // parent directories first.
        Files.writeString(file.toPath(), new Yaml(options).dump(root));
    }
}
