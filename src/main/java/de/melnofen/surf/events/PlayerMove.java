/*
 * Launches arena players out of liquid: each move whose target block is liquid replaces the
 * player's velocity.
 */
package de.melnofen.surf.events;

import de.melnofen.surf.util.var_;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.util.Vector;

public class PlayerMove implements Listener{

  @EventHandler
  public void on(PlayerMoveEvent e){
    Player p = e.getPlayer();
    if(var_.ingame.contains(p)){
      if(e.getTo().getBlock().isLiquid()){
        // The view direction is scaled to a small horizontal push and the vertical component is
        // set to jump-height. For example, facing (0,0,1) with a jump-height of 1.5 gives (0, 1.5,
        // 0.1).
        Vector v = p.getLocation().getDirection().multiply(0.1).setY(var_.cfg.getDouble("jump-height"));
        p.setVelocity(v);
      }
    }
  }
}
