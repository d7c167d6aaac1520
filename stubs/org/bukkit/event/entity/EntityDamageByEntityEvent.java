// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;

public class EntityDamageByEntityEvent extends EntityDamageEvent {
  public EntityDamageByEntityEvent(Player player, DamageCause cause) {
    super(player, cause);
  }
}
