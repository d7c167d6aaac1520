// Stand-in for the Bukkit API.
package org.bukkit.configuration.file;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.yaml.snakeyaml.DumperOptions;
import org.yaml.snakeyaml.Yaml;

public class FileConfiguration {
  protected Map<String, Object> root = new LinkedHashMap<>();
  private final Map<String, Object> defaults = new LinkedHashMap<>();
  private boolean copyDefaults;

  public FileConfiguration options() {
    return this;
  }

  public void copyDefaults(boolean copy) {
    copyDefaults = copy;
  }

  public void addDefault(String path, Object value) {
    defaults.put(path, value);
  }

  @SuppressWarnings("unchecked")
  public void set(String path, Object value) {
    String[] keys = path.split("\\.");
    Map<String, Object> section = root;
    for (int i = 0; i < keys.length - 1; i++) {
      Object o = section.get(keys[i]);
      if (!(o instanceof Map)) {
        section.put(keys[i], o = new LinkedHashMap<String, Object>());
      }
      section = (Map<String, Object>) o;
    }
    if (value == null) {
      section.remove(keys[keys.length - 1]);
    } else {
      section.put(keys[keys.length - 1], value);
    }
  }

  private Object find(String path) {
    Object o = root;
    for (String key : path.split("\\.")) {
      o = o instanceof Map ? ((Map<?, ?>) o).get(key) : null;
    }
    return o;
  }

  public Object get(String path) {
    Object o = find(path);
    // Defaults are looked up by whole path only, so a parent such as kit gives null here when only
    // kit.default has a default; Bukkit gives a section holding it.
    return o != null ? o : defaults.get(path);
  }

  public boolean contains(String path) {
    return get(path) != null;
  }

  public String getString(String path) {
    Object o = get(path);
    return o == null ? null : o.toString();
  }

  public boolean getBoolean(String path) {
    return Boolean.TRUE.equals(get(path));
  }

  public int getInt(String path) {
    Object o = get(path);
    return o instanceof Number ? ((Number) o).intValue() : 0;
  }

  public double getDouble(String path) {
    Object o = get(path);
    return o instanceof Number ? ((Number) o).doubleValue() : 0;
  }

  public List<String> getStringList(String path) {
    List<String> list = new ArrayList<>();
    Object o = get(path);
    if (o instanceof List) {
      for (Object e : (List<?>) o) {
        // Every element, even null or a map, becomes text here; Bukkit keeps only strings and
        // boxed primitives.
        list.add(String.valueOf(e));
      }
    }
    return list;
  }

  public void save(File file) throws IOException {
    if (copyDefaults) {
      for (Map.Entry<String, Object> d : defaults.entrySet()) {
        if (find(d.getKey()) == null) {
          set(d.getKey(), d.getValue());
        }
      }
    }
    file.getAbsoluteFile().getParentFile().mkdirs();
    DumperOptions options = new DumperOptions();
    options.setDefaultFlowStyle(DumperOptions.FlowStyle.BLOCK);
    try (Writer w = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
      new Yaml(options).dump(root, w);
    }
  }
}
