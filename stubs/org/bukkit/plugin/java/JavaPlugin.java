// Stand-in for the Bukkit API.
package org.bukkit.plugin.java;

import java.util.HashMap;
import java.util.Map;

import org.bukkit.Server;
import org.bukkit.command.Command;

public class JavaPlugin {
  public Server server;
  public final Map<String, Command> commands = new HashMap<>();

  public Command getCommand(String name) { return commands.get(name); }
  /**
   * Null unless set; Bukkit supplies it.
   */
  public Server getServer() { return server; }
  public void onEnable() {}
  public void onDisable() {}
}
