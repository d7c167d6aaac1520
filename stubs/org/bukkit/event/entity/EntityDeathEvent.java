// Stand-in for the Bukkit API.
package org.bukkit.event.entity;

import java.util.List;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class EntityDeathEvent extends Event {
  private final List<ItemStack> drops;

  public EntityDeathEvent(Player player, List<ItemStack> drops) {
    super(player);
    this.drops = drops;
  }

  public List<ItemStack> getDrops() {
    return drops;
  }
}
