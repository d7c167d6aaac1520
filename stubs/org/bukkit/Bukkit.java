// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.plugin.PluginManager;
import org.bukkit.scoreboard.ScoreboardManager;

public class Bukkit {
  public static Server server;

  public static PluginManager getPluginManager() {
    return server.pluginManager;
  }

  public static World getWorld(String name) {
    return server.world.getName().equals(name) ? server.world : null;
  }

  public static ScoreboardManager getScoreboardManager() {
    // This stub makes a new manager on each call; Bukkit returns the server's single manager.
    return new ScoreboardManager();
  }
}
