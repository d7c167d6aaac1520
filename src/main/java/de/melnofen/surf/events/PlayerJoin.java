/*
 * In BungeeCord mode, puts every joining player straight into the arena named by bungeecord-arena
 * and suppresses the join broadcast. It follows the same steps as /surf join: snapshot, clear,
 * teleport to spawn, announce, kit, adventure mode.
 */
package de.melnofen.surf.events;

import de.melnofen.surf.arena.Arena;
import de.melnofen.surf.util.Kits;
import de.melnofen.surf.util.Tools;
import de.melnofen.surf.util.var_;

import org.bukkit.GameMode;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class PlayerJoin implements Listener{

  @EventHandler
  public void on(PlayerJoinEvent e){
    Player p = e.getPlayer();
    // The arena is looked up on every join, even when BungeeCord mode is off and it goes unused.
    String arena = var_.getString("bungeecord-arena");
    Arena a = new Arena(arena);
    if(var_.getBoolean("enable-bungeecord")){
      // The broadcast is suppressed in BungeeCord mode even if the arena is missing and the player
      // stays outside it.
      e.setJoinMessage(null);
      if (a.exists()) {
        if (!var_.ingame.contains(p)) {
          var_.ingame.add(p);
          var_.players.put(p.getName(), a.getName());
          var_.invs.put(p.getName(), p.getInventory().getContents());
          var_.locs.put(p.getName(), p.getLocation());
          var_.armor.put(p.getName(), p.getInventory().getArmorContents());
          p.getInventory().setArmorContents(null);
          p.getInventory().clear();
          p.teleport(Tools.getLocation("spawn." + a.getName()));
          for (Player all : var_.ingame) {
            all.sendMessage(var_.getPrefix() + var_.getMessage("join").replace("%player%", p.getName()));
          }
          Kits.giveKit(p, a.getKit());
          p.setGameMode(GameMode.ADVENTURE);
          p.updateInventory();
          // The early return skips the error branches; without BungeeCord mode the handler does
          // nothing.
          return;
        } else {
          p.sendMessage(var_.getPrefix() + var_.getMessage("already-playing"));
        }
      } else {
        p.sendMessage(var_.getPrefix() + var_.getMessage("not-exists"));
      }
    }
  }
}
