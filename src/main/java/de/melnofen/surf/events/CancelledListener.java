/*
 * Applies arena rules to players in var_.ingame and leaves everyone else untouched. It cancels
 * hunger loss, fall damage, item drops, block breaking and block placing. It forces
 * entity-on-entity damage through, and it blocks chat commands except those beginning with /s.
 */
package de.melnofen.surf.events;

import de.melnofen.surf.util.var_;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;

public class CancelledListener implements Listener{

  @EventHandler
  public void on(FoodLevelChangeEvent e){
    // Hunger never changes while a player is in an arena.
    if(var_.ingame.contains(e.getEntity())){
      e.setCancelled(true);
    }
  }
  
  @EventHandler
  public void on(EntityDamageEvent e){
    if(e.getEntity() instanceof Player){
      // Only fall damage is cancelled here; other damage still applies, which the death handling
      // relies on.
      if(e.getCause() == EntityDamageEvent.DamageCause.FALL){
        if(var_.ingame.contains(e.getEntity())){
          e.setCancelled(true);
        }
      }
    }
  }
  
  @EventHandler
  public void on(EntityDamageByEntityEvent e){
    if(e.getEntity() instanceof Player){
      if(var_.ingame.contains(e.getEntity())){
        // Un-cancels the hit even if another listener cancelled it, so fighting stays possible
        // inside protected regions.
        e.setCancelled(false);
      }
    }
  }
  
  @EventHandler
  public void on(PlayerDropItemEvent e){
    if(var_.ingame.contains(e.getPlayer())){
      e.setCancelled(true);
    }
  }

  @EventHandler
  public void on(BlockBreakEvent e){
    if(var_.ingame.contains(e.getPlayer())){
      e.setCancelled(true);
    }
  }
  
  @EventHandler
  public void on(BlockPlaceEvent e){
    if(var_.ingame.contains(e.getPlayer())){
      e.setCancelled(true);
    }
  }
  
  
  @EventHandler
  public void on(PlayerCommandPreprocessEvent e){
    if(var_.ingame.contains(e.getPlayer())){
      // The /s prefix already matches /surf, so any command starting with /s passes, for example
      // /spawn; all other commands are cancelled.
      if(e.getMessage().startsWith("/s") || e.getMessage().startsWith("/surf")){
        e.setCancelled(false);
      }else{
        e.setCancelled(true);
      }
    }
  }
}
