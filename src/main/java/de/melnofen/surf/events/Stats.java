/*
 * Reads and updates one player's kill and death counts in plugins/Surf/stats/<name>.yml. Callers
 * change values with addState and must save through getConfig().save(getFile()) themselves,
 * because nothing here writes the file except create.
 */
package de.melnofen.surf.events;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class Stats {
  
  private Player p;
  private File f;
  private FileConfiguration cfg;
  
  public Stats(Player p){
    this.p = p;
    // the file name depends on the player, so it can only be built once p is set
    this.f = new File("plugins/Surf/stats", p.getName() + ".yml");
    this.cfg = YamlConfiguration.loadConfiguration(f);
  }
  
  public Player getPlayer(){
    return p;
  }
  
  public File getFile(){
    return f;
  }
  
  public FileConfiguration getConfig(){
    return cfg;
  }
  
  public boolean exist(){
    return f.exists();
  }
  
  public void create(){
    try {
      f.createNewFile();
    } catch (IOException e1) {
      System.out.println(e1.getMessage());
    }
    // With copyDefaults set, the kills and deaths defaults of 0 are written into the file on save.
    cfg.options().copyDefaults(true);
    cfg.addDefault("kills", 0);
    cfg.addDefault("deaths", 0);
    try {
      cfg.save(f);
    } catch (IOException e) {
      System.out.println(e.getMessage());
    }
  }
  
  public int getState(String state){
    return cfg.getInt(state);
  }
  
  /**
   * A missing key reads as 0, so adding 1 to an absent deaths entry stores 1. The change stays in
   * memory until it is saved.
   */
  public void addState(String state, int amount){
    cfg.set(state, cfg.getInt(state) + amount);
  }
}
