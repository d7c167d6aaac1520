// Stand-in for the Bukkit API.
package org.bukkit.entity;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.IOException;

import org.bukkit.GameMode;
import org.bukkit.Location;
import org.bukkit.command.CommandSender;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.scoreboard.Scoreboard;
import org.bukkit.util.Vector;

public class Player extends CommandSender implements Entity {
  public boolean op;
  public Location location;
  public GameMode gameMode = GameMode.SURVIVAL;
  public Vector velocity = new Vector(0, 0, 0);
  public Scoreboard scoreboard = new Scoreboard();
  public Player killer;
  public EntityDamageEvent lastDamageCause;
  private final PlayerInventory inventory = new PlayerInventory();

  public Player(String name, Location location) {
    super(name);
    this.location = location;
  }

  public boolean hasPermission(String permission) {
    // Every permission follows op alone here; Bukkit also grants permissions by their declared
    // defaults.
    return op;
  }

  public PlayerInventory getInventory() { return inventory; }
  public Location getLocation() { return location; }
  public void teleport(Location location) { this.location = location; }
  public void setGameMode(GameMode mode) { gameMode = mode; }
  public void setVelocity(Vector velocity) { this.velocity = velocity; }
  public void setScoreboard(Scoreboard scoreboard) { this.scoreboard = scoreboard; }
  public Player getKiller() { return killer; }
  public EntityDamageEvent getLastDamageCause() { return lastDamageCause; }
  public void updateInventory() {}

  public void sendPluginMessage(JavaPlugin plugin, String channel, byte[] message) {
    if (!plugin.getServer().getMessenger().outgoing.contains(channel)) {
      throw new IllegalArgumentException("Channel " + channel + " is not registered as outgoing");
    }
    // The bytes are read back as UTF strings and shown as chat here; Bukkit sends them over the
    // player's connection.
    DataInputStream in = new DataInputStream(new ByteArrayInputStream(message));
    StringBuilder text = new StringBuilder(channel + ":");
    try {
      while (in.available() > 0) {
        text.append(' ').append(in.readUTF());
      }
    } catch (IOException e) {
      throw new IllegalArgumentException(e);
    }
    sendMessage(text.toString());
  }
}
