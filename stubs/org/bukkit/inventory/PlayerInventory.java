// Stand-in for the Bukkit API.
package org.bukkit.inventory;

import java.util.Arrays;

public class PlayerInventory {
  private ItemStack[] contents = new ItemStack[36];
  private ItemStack[] armor = new ItemStack[4];

  public ItemStack[] getContents() { return contents.clone(); }
  public ItemStack[] getArmorContents() { return armor.clone(); }
  public void setContents(ItemStack[] items) { contents = Arrays.copyOf(items, 36); }
  public void setArmorContents(ItemStack[] items) { armor = items == null ? new ItemStack[4] : Arrays.copyOf(items, 4); }
  /**
   * Leaves armor, unlike Bukkit's clear.
   */
  public void clear() { contents = new ItemStack[36]; }
  /**
   * No stacking; a full inventory silently drops the item.
   */
  public void addItem(ItemStack item) { fill(contents, item); }
  public void wear(ItemStack item) { fill(armor, item); }

  private static void fill(ItemStack[] slots, ItemStack item) {
    for (int i = 0; i < slots.length; i++) {
      if (slots[i] == null) {
        slots[i] = item;
        return;
      }
    }
  }
}
