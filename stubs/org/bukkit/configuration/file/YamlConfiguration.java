// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.yaml.snakeyaml.Yaml;

public class YamlConfiguration extends FileConfiguration {
  @SuppressWarnings("unchecked")
  public static YamlConfiguration loadConfiguration(File file) {
    YamlConfiguration config = new YamlConfiguration();
    if (file.exists()) {
      try (Reader r = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
        // Bad YAML throws here; Bukkit logs it and returns an empty configuration.
        Object o = new Yaml().load(r);
        if (o instanceof Map) {
          config.root = (Map<String, Object>) o;
        }
      } catch (IOException e) {
        System.out.println("Cannot load " + file + ": " + e);
      }
    }
    return config;
  }
}
