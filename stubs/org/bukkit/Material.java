// Stand-in for the Bukkit API.
package org.bukkit;

public enum Material { AIR, STONE, WATER, LAVA, SIGN_POST, WALL_SIGN, IRON_AXE, DIAMOND_SWORD, IRON_HELMET }
