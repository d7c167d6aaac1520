/*
 * Plugin entry point that wires everything together when the server enables it. The instance goes
 * into the static field s first, then the surf command is bound to CMD_surf and the six listeners
 * are registered. Settings are loaded through var_ before Kits.setup runs, and the outgoing
 * BungeeCord channel is registered last.
 */
package de.melnofen.surf;

import de.melnofen.surf.command.CMD_surf;
import de.melnofen.surf.events.CancelledListener;
import de.melnofen.surf.events.PlayerDeath;
import de.melnofen.surf.events.PlayerJoin;
import de.melnofen.surf.events.PlayerMove;
import de.melnofen.surf.events.Quit;
import de.melnofen.surf.events.Signs;
import de.melnofen.surf.util.Kits;
import de.melnofen.surf.util.var_;

import org.bukkit.Bukkit;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class Surf extends JavaPlugin{

  /**
   * Assigned at the start of onEnable, so it is null until the plugin has been enabled.
   */
  public static Surf s;

  @Override
  public void onEnable() {
    s = this;

    this.getCommand("surf").setExecutor(new CMD_surf());

    PluginManager pm = Bukkit.getPluginManager();
    pm.registerEvents(new CancelledListener(), this);
    pm.registerEvents(new Quit(), this);
    pm.registerEvents(new PlayerMove(), this);
    pm.registerEvents(new Signs(), this);
    pm.registerEvents(new PlayerDeath(), this);
    pm.registerEvents(new PlayerJoin(), this);

    var_.load();
    Kits.setup();
    
    this.getServer().getMessenger().registerOutgoingPluginChannel(s, "BungeeCord");
  }

  @Override
  public void onDisable() {

  }
}
