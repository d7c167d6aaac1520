/*
 * Holds one arena name and reads and writes its keys under arena.<name> in
 * plugins/Surf/arenas.yml. Each instance loads the file when it is constructed, so a new Arena
 * sees whatever earlier instances saved.
 */
package de.melnofen.surf.arena;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Arena {

  private String name;
  public File f = new File("plugins/Surf", "arenas.yml");
  public FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);

  public Arena(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public boolean exists() {
    // An arena counts as existing once its map-name key is present, and create is what writes that
    // key.
    return cfg.contains("arena." + name + ".map-name");
  }

  public void create() {
    if (!exists()) {
      // New arenas start with the kit named default, which getKit later hands to Kits.giveKit.
      cfg.set("arena." + name + ".kit", "default");
      cfg.set("arena." + name + ".map-name", name);
      try {
        cfg.save(f);
      } catch (IOException e) {
      }
    }
  }
  
  public String getKit(){
    return cfg.getString("arena." + name + ".kit");
  }
}
