// Stand-in for the Bukkit API.
package org.bukkit.command;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;

public class CommandSender {
  private final String name;
  public final List<String> received = new ArrayList<>();

  public CommandSender(String name) {
    this.name = name;
  }

  public String getName() {
    return name;
  }

  public void sendMessage(String message) {
    received.add(message);
    // This stub also logs each message with the sender's name.
    Bukkit.server.print("[" + name + "] " + message);
  }
}
