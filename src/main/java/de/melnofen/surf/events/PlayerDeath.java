/*
 * Handles death and respawn for arena players. PlayerDeathEvent hides the death message and drops,
 * and the MONITOR-priority EntityDeathEvent handler announces the death to every ingame player and
 * records stats. Stats adds one death for the victim and one kill for the killer, then saves each
 * file and refreshes their boards. On respawn the player is put back at their arena spawn, looked
 * up through var_.players, with a fresh kit.
 */
package de.melnofen.surf.events;

import de.melnofen.surf.arena.Arena;
import de.melnofen.surf.util.Kits;
import de.melnofen.surf.util.Tools;
import de.melnofen.surf.util.var_;

import org.bukkit.entity.Entity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerRespawnEvent;

public class PlayerDeath implements Listener{

  @EventHandler
  public void on(PlayerDeathEvent e){
    if(var_.ingame.contains(e.getEntity())){
      // Setting the death message to null suppresses the server-wide broadcast; the arena-only
      // message is sent by onEntityDeath instead.
      e.setDeathMessage(null);
      e.getDrops().clear();
    }
  }
  
  /**
   * MONITOR runs after all other priorities, so the stats reflect the final outcome of the event.
   * Save failures propagate out of the declared throws clause.
   */
  @EventHandler(priority=EventPriority.MONITOR)
  public void onEntityDeath(EntityDeathEvent e) throws Exception {
    Entity ent = e.getEntity();
    EntityDamageEvent ede = ent.getLastDamageCause();
    // getLastDamageCause can be null, for example for deaths without a recorded damage event, so
    // dc becomes null and the cause check below fails.
    EntityDamageEvent.DamageCause dc = ede == null ? null : ede.getCause();
    if (ent instanceof Player) {
      Player p = (Player)ent;
      // Stats are counted only for the causes listed here, and only for players in an arena; any
      // other cause, or a null one, records nothing.
      if (((dc == EntityDamageEvent.DamageCause.BLOCK_EXPLOSION) || (dc == EntityDamageEvent.DamageCause.CONTACT) || (dc == EntityDamageEvent.DamageCause.CUSTOM) || (dc == EntityDamageEvent.DamageCause.DROWNING) || (dc == EntityDamageEvent.DamageCause.ENTITY_ATTACK) || (dc == EntityDamageEvent.DamageCause.ENTITY_EXPLOSION) || (dc == EntityDamageEvent.DamageCause.FALL) || (dc == EntityDamageEvent.DamageCause.FALLING_BLOCK) || (dc == EntityDamageEvent.DamageCause.FIRE) || (dc == EntityDamageEvent.DamageCause.FIRE_TICK) || (dc == EntityDamageEvent.DamageCause.LAVA) || (dc == EntityDamageEvent.DamageCause.LIGHTNING) || (dc == EntityDamageEvent.DamageCause.MAGIC) || (dc == EntityDamageEvent.DamageCause.MELTING) || (dc == EntityDamageEvent.DamageCause.POISON) || (dc == EntityDamageEvent.DamageCause.PROJECTILE) || (dc == EntityDamageEvent.DamageCause.STARVATION) || (dc == EntityDamageEvent.DamageCause.SUFFOCATION) || (dc == EntityDamageEvent.DamageCause.SUICIDE) || (dc == EntityDamageEvent.DamageCause.VOID) || (dc == EntityDamageEvent.DamageCause.WITHER)) && var_.ingame.contains(p)) {
          e.getDrops().clear();
          for(Player all : var_.ingame){
            all.sendMessage(var_.getPrefix() + var_.getMessage("died").replace("%player%", p.getName()));
          }
          // Each Stats instance reloads the player's YAML file, adds to the stored value and saves
          // immediately. A missing file reads as 0, so the first death is stored as 1.
          Stats s = new Stats(p);
          s.addState("deaths", 1);
          s.getConfig().save(s.getFile());
          // getKiller is set only when another player caused the death, so environmental deaths
          // add no kill.
          if(p.getKiller() != null){
            Stats k = new Stats(p.getKiller());
            k.addState("kills", 1);
            k.getConfig().save(k.getFile());
            Tools.setBoard(p.getKiller());
          }
          Tools.setBoard(p);
        }
      }
    }
    
  /**
   * HIGHEST priority lets this respawn location override the ones chosen by lower-priority
   * listeners.
   */
  @EventHandler (priority=EventPriority.HIGHEST)
  public void on(PlayerRespawnEvent e){
    Player p = e.getPlayer();
    if(var_.ingame.contains(p)){
      // The arena name stored at join selects the spawn key, for example arena foo uses spawn.foo.
      // The explicit teleport also moves the player there.
      e.setRespawnLocation(Tools.getLocation("spawn." + var_.players.get(p.getName())));
      p.teleport(Tools.getLocation("spawn." + var_.players.get(p.getName())));
      p.getInventory().clear();
      p.getInventory().setArmorContents(null);
      // The inventory is cleared before the kit is given, so items do not pile up across deaths.
      Kits.giveKit(p, new Arena(var_.players.get(p.getName())).getKit());
    }
  }
}
