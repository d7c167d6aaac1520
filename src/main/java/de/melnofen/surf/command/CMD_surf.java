/*
 * Handles /surf for players only, dispatching on the argument count: none shows help, one handles
 * leave, and two handle createarena, setspawn and join. Joining and leaving go through var_'s
 * shared state: the ingame list plus the players, invs, locs and armor maps keyed by player name.
 * Join saves a snapshot of the player into the maps, and leave or Quit restores and removes it, so
 * the entries for a player exist exactly while they are in the ingame list.
 */
package de.melnofen.surf.command;

import de.melnofen.surf.arena.Arena;
import de.melnofen.surf.util.Kits;
import de.melnofen.surf.util.Tools;
import de.melnofen.surf.util.var_;

import org.bukkit.GameMode;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CMD_surf implements CommandExecutor {
  
  public boolean onCommand(CommandSender cs, Command cmd, String label, String[] args) {
    // Console and other non-player senders are rejected, because every subcommand needs a player's
    // inventory or location. Returning false makes Bukkit show the command's usage text.
    if (!(cs instanceof Player)) {
      cs.sendMessage("You are not a Player!");
      return false;
    }
    Player p = (Player) cs;
    if (args.length == 0) {
      p.sendMessage(var_.getPrefix() + "§bSurf:");
      p.sendMessage(var_.getPrefix() + "§b/surf createarena <name> | §fCreate a new Arena");
      p.sendMessage(var_.getPrefix() + "§b/surf setspawn <arena> | §fSet the Spawn of the Arena!");
      p.sendMessage(var_.getPrefix() + "§b/surf join <arena> | §fJoin an Arena");
      p.sendMessage(var_.getPrefix() + "§b/surf leave | §fQuit an Arena");
    } else if (args.length == 1) {
      if (args[0].equalsIgnoreCase("leave")) {
        // In BungeeCord mode, leave does not restore anything here; it only passes the player and
        // the configured server name to Tools.send.
        if(var_.getBoolean("enable-bungeecord")){
          Tools.send(p, var_.getString("bungeecord-server"));
        }else{
          // Membership is checked in the players map, which join fills together with ingame.
          if (var_.players.containsKey(p.getName())) {
            var_.players.remove(p.getName());
            // The player was removed from players but is still in ingame here, so they also
            // receive their own quit message.
            for (Player all : var_.ingame) {
              all.sendMessage(var_.getPrefix() + var_.getMessage("quit").replace("%player%", p.getName()));
            }
            p.getInventory().clear();
            // Clearing first and then restoring the saved contents and armor gives back exactly
            // what was stored at join time. The teleport uses the location saved at join.
            p.teleport(var_.locs.get(p.getName()));
            p.getInventory().setContents(var_.invs.get(p.getName()));
            p.getInventory().setArmorContents(var_.armor.get(p.getName()));
            // The snapshot entries are dropped only after they were used for the restore above.
            var_.locs.remove(p.getName());
            var_.invs.remove(p.getName());
            var_.ingame.remove(p);
            var_.armor.remove(p.getName());
            Tools.removeBoard(p);
            p.setGameMode(GameMode.SURVIVAL);
            return true;
          } else {
            p.sendMessage(var_.getPrefix() + var_.getMessage("no-arena"));
          }
        }
      }
    } else if (args.length == 2) {
      if (args[0].equalsIgnoreCase("createarena")) {
        if (p.hasPermission("surf.create")) {
          String arena = args[1];
          Arena a = new Arena(arena);
          if (!a.exists()) {
            a.create();
            p.sendMessage(var_.getPrefix() + var_.getMessage("arena-create").replace("%arena%", arena));
          } else {
            p.sendMessage(var_.getPrefix() + var_.getMessage("arena-already-exists"));
          }
        } else {
          p.sendMessage(var_.getPrefix() + var_.getMessage("no-perms"));
        }
      } else if (args[0].equalsIgnoreCase("setspawn")) {
        if (p.hasPermission("surf.setspawn")) {
          Arena a = new Arena(args[1]);
          if (a.exists()) {
            Tools.setLocation(p, "spawn." + a.getName());
            p.sendMessage(var_.getPrefix()+ var_.getMessage("arena-spawn").replace("%arena%", a.getName()));
          } else {
            p.sendMessage(var_.getPrefix() + var_.getMessage("not-exists"));
          }
        } else {
          p.sendMessage(var_.getPrefix() + var_.getMessage("no-perms"));
        }
      } else if (args[0].equalsIgnoreCase("join")) {
        if (p.hasPermission("surf.join")) {
          String arena = args[1];
          Arena a = new Arena(arena);
          if (a.exists()) {
            // A duplicate join is refused, so a second join cannot overwrite the first snapshot
            // with the cleared arena inventory.
            if (!var_.ingame.contains(p)) {
              var_.ingame.add(p);
              var_.players.put(p.getName(), a.getName());
              // The inventory and location are captured before anything is cleared. Storing them
              // after the clear would make leave restore an empty inventory.
              var_.invs.put(p.getName(), p.getInventory().getContents());
              var_.locs.put(p.getName(), p.getLocation());
              var_.armor.put(p.getName(), p.getInventory().getArmorContents());
              // The armor is cleared separately because inventory clear is followed here by
              // explicit armor removal.
              p.getInventory().setArmorContents(null);
              p.getInventory().clear();
              p.teleport(Tools.getLocation("spawn." + a.getName()));
              // The joiner was added to ingame above, so the join message reaches them as well as
              // everyone already playing.
              for (Player all : var_.ingame) {
                all.sendMessage(var_.getPrefix() + var_.getMessage("join").replace("%player%", p.getName()));
              }
              // The kit name comes from the arena's kit key, which is default unless the file was
              // edited.
              Kits.giveKit(p, a.getKit());
              p.setGameMode(GameMode.ADVENTURE);
              p.updateInventory();
              return true;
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
    // Unknown subcommands and wrong argument counts also return true, so Bukkit prints no usage
    // text for them.
    return true;
  }
}
