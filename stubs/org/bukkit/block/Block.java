// Stand-in for the Bukkit API.
package org.bukkit.block;

import org.bukkit.Material;

public class Block {
  private Material type = Material.AIR;
  public String[] lines = {"", "", "", ""};

  public Material getType() {
    return type;
  }

  public void setType(Material type) {
    this.type = type;
  }

  public boolean isLiquid() {
    return type == Material.WATER || type == Material.LAVA;
  }

  public void breakNaturally() {
    type = Material.AIR;
  }

  /**
   * This stub gives a Sign for any block type; Bukkit gives a Sign only for sign blocks.
   */
  public Sign getState() {
    return new Sign(lines);
  }
}
