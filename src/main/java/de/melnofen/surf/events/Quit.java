package de.melnofen.surf.events;

import de.melnofen.surf.util.var_;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerQuitEvent;

public class Quit implements Listener{

  @EventHandler
  public void onQuit(PlayerQuitEvent e){
    Player p = e.getPlayer();
    // The saved location, inventory and armor are written back and their entries removed while the
    // player is still present.
    if(var_.ingame.contains(p)){
      p.getInventory().clear();
      p.teleport(var_.locs.get(p.getName()));
      p.getInventory().setContents(var_.invs.get(p.getName()));
      p.getInventory().setArmorContents(var_.armor.get(p.getName()));
      var_.locs.remove(p.getName());
      var_.invs.remove(p.getName());
      var_.armor.remove(p.getName());
      var_.ingame.remove(p);
      var_.players.remove(p.getName());
    }
  }
}
