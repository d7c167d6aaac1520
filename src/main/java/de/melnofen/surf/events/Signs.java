package de.melnofen.surf.events;

import de.melnofen.surf.arena.Arena;
import de.melnofen.surf.util.Kits;
import de.melnofen.surf.util.Tools;
import de.melnofen.surf.util.var_;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.block.Sign;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.player.PlayerInteractEvent;

public class Signs implements Listener {

  @EventHandler
  public void on(SignChangeEvent e) {
    Player p = e.getPlayer();
    // The tag is matched case-insensitively, so [surf] works too. Signs without it are ignored
    // entirely.
    if (e.getLine(0).equalsIgnoreCase("[Surf]")) {
      if (p.hasPermission("surf.createsign")) {
        String arena = e.getLine(1);
        Arena a = new Arena(arena);
        if (a.exists()) {
          e.setLine(0, var_.getPrefix());
          e.setLine(1, a.getName());
          e.setLine(2, "Right Click");
          e.setLine(3, "to Join");
        } else {
          // A sign naming an unknown arena is broken and dropped instead of being left as an
          // unconverted tag.
          e.getBlock().breakNaturally();
          p.sendMessage(var_.getPrefix() + var_.getMessage("not-exists"));
        }
      } else {
        p.sendMessage(var_.getPrefix() + var_.getMessage("no-perms"));
      }
    }
  }

  @EventHandler
  public void on(PlayerInteractEvent e) {
    Player p = e.getPlayer();
    // Only right-clicks on standing or wall signs are handled; the cast to Sign below relies on
    // this type check.
    if (e.getAction() == Action.RIGHT_CLICK_BLOCK  && (e.getClickedBlock().getType() == Material.SIGN_POST || e.getClickedBlock().getType() == Material.WALL_SIGN)) {
      Sign s = (Sign) e.getClickedBlock().getState();
      // The comparison uses the current prefix, so signs created before the prefix setting changed
      // no longer match.
      if (s.getLine(0).equalsIgnoreCase(var_.getPrefix())) {
        if (p.hasPermission("surf.join")) {
          String arena = s.getLine(1);
          Arena a = new Arena(arena);
          if (a.exists()) {
            // Here the kit is given before the announcement and the inventory update, unlike the
            // command path; the snapshot is still taken before clearing.
            if (!var_.ingame.contains(p)) {
              var_.ingame.add(p);
              var_.players.put(p.getName(), a.getName());
              var_.invs.put(p.getName(), p.getInventory().getContents());
              var_.locs.put(p.getName(), p.getLocation());
              var_.armor.put(p.getName(), p.getInventory().getArmorContents());
              p.getInventory().setArmorContents(null);
              p.getInventory().clear();
              p.teleport(Tools.getLocation("spawn." + a.getName()));
              Kits.giveKit(p, a.getKit());
              for(Player all : var_.ingame){
                all.sendMessage(var_.getPrefix() + var_.getMessage("join").replace("%player%", p.getName()));
              }
              p.updateInventory();
              p.setGameMode(GameMode.ADVENTURE);
              return;
            } else {
              p.sendMessage(var_.getPrefix() + var_.getMessage("already-playing"));
            }
          } else {
            p.sendMessage(var_.getPrefix() + var_.getMessage("not-exists"));
          }
        } else {
          p.sendMessage(var_.getPrefix() + var_.getMessage("no-perms"));
        }
      }
    }
  }
}
