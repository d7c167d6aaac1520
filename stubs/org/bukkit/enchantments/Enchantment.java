// Stand-in for the Bukkit API.
package org.bukkit.enchantments;

public enum Enchantment {
  /**
   * Only these four names exist here.
   */
  DAMAGE_ALL, DURABILITY, KNOCKBACK, FIRE_ASPECT;

  public static Enchantment getByName(String name) {
    for (Enchantment e : values()) {
      if (e.name().equals(name)) {
        return e;
      }
    }
    return null;
  }
}
