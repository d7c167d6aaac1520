// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.LinkedHashMap;
import java.util.Map;

import org.bukkit.Material;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.inventory.meta.ItemMeta;

public class ItemStack {
  private final Material type;
  private ItemMeta meta = new ItemMeta();
  private final Map<Enchantment, Integer> enchantments = new LinkedHashMap<>();

  public ItemStack(Material type) {
    this.type = type;
  }

  /**
   * Live meta; Bukkit returns a copy.
   */
  public ItemMeta getItemMeta() { return meta; }
  public void setItemMeta(ItemMeta meta) { this.meta = meta; }
  /**
   * Skips Bukkit's applicability and level checks.
   */
  public void addEnchantment(Enchantment enchantment, int level) { enchantments.put(enchantment, level); }

  @Override
  public String toString() {
    return type + (meta.displayName == null ? "" : " \"" + meta.displayName + "\"") + (enchantments.isEmpty() ? "" : " " + enchantments);
  }
}
