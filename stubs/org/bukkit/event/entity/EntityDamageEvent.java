// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;

/**
 * Keeps no damage amount, and lists only some of Bukkit's causes.
 */
public class EntityDamageEvent extends Event {
  public enum DamageCause {
    BLOCK_EXPLOSION, CONTACT, CUSTOM, DROWNING, ENTITY_ATTACK, ENTITY_EXPLOSION, FALL, FALLING_BLOCK, FIRE, FIRE_TICK,
    LAVA, LIGHTNING, MAGIC, MELTING, POISON, PROJECTILE, STARVATION, SUFFOCATION, SUICIDE, VOID, WITHER
  }

  private final DamageCause cause;

  public EntityDamageEvent(Player player, DamageCause cause) {
    super(player);
    this.cause = cause;
  }

  public DamageCause getCause() {
    return cause;
  }
}
