// Stand-in for the Bukkit API.
package org.bukkit.event.player;

import org.bukkit.Location;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;

public class PlayerMoveEvent extends Event {
  /**
   * Bukkit also offers getFrom and setTo.
   */
  private final Location to;

  public PlayerMoveEvent(Player player, Location to) {
    super(player);
    this.to = to;
  }

  public Location getTo() {
    return to;
  }
}
