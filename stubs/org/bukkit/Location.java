// Stand-in for the Bukkit API.
package org.bukkit;

import org.bukkit.block.Block;
import org.bukkit.util.Vector;

public class Location {
  private final World world;
  private final double x, y, z;
  private final float yaw, pitch;

  public Location(World world, double x, double y, double z, float yaw, float pitch) {
    this.world = world;
    this.x = x;
    this.y = y;
    this.z = z;
    this.yaw = yaw;
    this.pitch = pitch;
  }

  public World getWorld() { return world; }
  public double getX() { return x; }
  public double getY() { return y; }
  public double getZ() { return z; }
  public float getYaw() { return yaw; }
  public float getPitch() { return pitch; }

  public Block getBlock() {
    return world.getBlockAt((int) Math.floor(x), (int) Math.floor(y), (int) Math.floor(z));
  }

  public Vector getDirection() {
    double a = Math.toRadians(yaw), b = Math.toRadians(pitch);
    return new Vector(-Math.sin(a) * Math.cos(b), -Math.sin(b), Math.cos(a) * Math.cos(b));
  }

  @Override
  public String toString() {
    // This stub uses its own text format, which the tests compare against; Bukkit prints
    // Location{world=...,x=...} instead.
    return String.format("%s %.2f %.2f %.2f yaw %.1f pitch %.1f", world == null ? null : world.getName(), x, y, z, yaw, pitch);
  }
}
