// Stand-in for a Minecraft server: loads the plug-in that plugin.yml names and plays it from typed lines.
package org.bukkit;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.event.block.Action;
import org.bukkit.event.block.BlockBreakEvent;
import org.bukkit.event.block.BlockPlaceEvent;
import org.bukkit.event.block.SignChangeEvent;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDamageEvent;
import org.bukkit.event.entity.EntityDamageEvent.DamageCause;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.player.PlayerCommandPreprocessEvent;
import org.bukkit.event.player.PlayerDropItemEvent;
import org.bukkit.event.player.PlayerInteractEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.event.player.PlayerRespawnEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.PlayerInventory;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.messaging.Messenger;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.yaml.snakeyaml.Yaml;

public class Server {
  public final PluginManager pluginManager = new PluginManager();
  private final Messenger messenger = new Messenger();
  public final World world = new World("world");
  private final Location spawn = new Location(world, 0.5, 64, 0.5, 0, 0);
  public final Map<String, Player> players = new LinkedHashMap<>();
  public final CommandSender console = new CommandSender("console");
  public final List<String> log = new ArrayList<>();
  public final JavaPlugin plugin;

  @SuppressWarnings("unchecked")
  public Server() throws Exception {
    Bukkit.server = this;
    Map<String, Object> yml = new Yaml().load(Server.class.getResourceAsStream("/plugin.yml"));
    plugin = (JavaPlugin) Class.forName((String) yml.get("main")).getDeclaredConstructor().newInstance();
    plugin.server = this;
    for (Map.Entry<String, Map<String, Object>> c : ((Map<String, Map<String, Object>>) yml.get("commands")).entrySet()) {
      plugin.commands.put(c.getKey(), new Command((String) c.getValue().get("usage")));
    }
    plugin.onEnable();
  }

  public static void main(String[] args) throws Exception {
    Server server = new Server();
    BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
    for (String line; (line = in.readLine()) != null; ) {
      server.line(line);
    }
  }

  public Messenger getMessenger() {
    return messenger;
  }

  public void print(String text) {
    log.add(text);
    System.out.println(text);
  }

  public void error(Throwable t) {
    StackTraceElement[] trace = t.getStackTrace();
    StackTraceElement at = trace.length > 0 ? trace[0] : null;
    for (StackTraceElement e : trace) {
      if (e.getClassName().startsWith(plugin.getClass().getPackage().getName())) {
        at = e;
        break;
      }
    }
    print("error: " + t + " at " + at);
  }

  public void line(String line) {
    try {
      handle(line);
    } catch (Exception e) {
      // Any exception ends the line and is only logged as an error line; Bukkit answers a failing
      // command with an internal-error message to its sender.
      error(e);
    }
  }

  private <T extends Event> T fire(T event) {
    pluginManager.callEvent(event);
    if (event.isCancelled()) {
      print("cancelled: " + event.getClass().getSimpleName());
    }
    return event;
  }

  private void command(CommandSender sender, String text) {
    String[] w = text.split(" ");
    Command c = plugin.getCommand(w[0]);
    if (c == null) {
      sender.sendMessage("Unknown command.");
    } else if (!c.executor.onCommand(sender, c, w[0], Arrays.copyOfRange(w, 1, w.length))) {
      // The usage is sent as written, in one message; Bukkit replaces <command> with the label and
      // sends each line of it separately.
      sender.sendMessage(c.usage);
    }
  }

  private void broadcast(String message) {
    if (message != null) {
      for (Player all : players.values()) {
        all.sendMessage(message);
      }
    }
  }

  private Block block(String[] w) {
    return world.getBlockAt(Integer.parseInt(w[2]), Integer.parseInt(w[3]), Integer.parseInt(w[4]));
  }

  private void handle(String line) {
    if (line.startsWith("/")) {
      command(console, line.substring(1));
      return;
    }
    String[] w = line.split(" ");
    String name = w[0];
    String verb = w.length > 1 ? w[1] : "";
    Player p = players.get(name);
    if (verb.startsWith("/")) {
      String message = line.substring(name.length() + 1);
      if (!fire(new PlayerCommandPreprocessEvent(p, message)).isCancelled()) {
        command(p, message.substring(1));
      }
      return;
    }
    switch (verb) {
      case "join":
        p = new Player(name, spawn);
        players.put(name, p);
        broadcast(fire(new PlayerJoinEvent(p, "§e" + name + " joined the game")).getJoinMessage());
        break;
      case "op":
        p.op = true;
        break;
      case "give":
        p.getInventory().addItem(new ItemStack(Material.valueOf(w[2])));
        break;
      case "wear":
        p.getInventory().wear(new ItemStack(Material.valueOf(w[2])));
        break;
      case "move":
        boolean turn = w.length > 6;
        Location to = new Location(world, Double.parseDouble(w[2]), Double.parseDouble(w[3]), Double.parseDouble(w[4]),
            turn ? Float.parseFloat(w[5]) : p.getLocation().getYaw(), turn ? Float.parseFloat(w[6]) : p.getLocation().getPitch());
        if (!fire(new PlayerMoveEvent(p, to)).isCancelled()) {
          p.teleport(to);
        }
        break;
      case "place":
        if (!fire(new BlockPlaceEvent(p)).isCancelled()) {
          // The block changes only if the event passes; Bukkit places the block first and puts it
          // back when the event is cancelled.
          block(w).setType(Material.valueOf(w[5]));
        }
        break;
      case "break":
        if (!fire(new BlockBreakEvent(p)).isCancelled()) {
          block(w).setType(Material.AIR);
        }
        break;
      case "sign":
        Block sign = block(w);
        sign.setType(Material.SIGN_POST);
        String[] lines = Arrays.copyOf((line.split(" ", 6)[5] + "|||").split("\\|", -1), 4);
        if (!fire(new SignChangeEvent(p, sign, lines)).isCancelled()) {
          sign.lines = lines;
        }
        break;
      case "click":
        fire(new PlayerInteractEvent(p, Action.RIGHT_CLICK_BLOCK, block(w)));
        break;
      case "hunger":
        fire(new FoodLevelChangeEvent(p));
        break;
      case "drop":
        fire(new PlayerDropItemEvent(p));
        break;
      case "damage":
        DamageCause cause = DamageCause.valueOf(w[2]);
        fire(w.length > 3 ? new EntityDamageByEntityEvent(p, cause) : new EntityDamageEvent(p, cause));
        break;
      case "die":
        p.killer = w.length > 3 ? players.get(w[3]) : null;
        p.lastDamageCause = new EntityDamageEvent(p, DamageCause.valueOf(w[2]));
        PlayerDeathEvent death = fire(new PlayerDeathEvent(p, items(p.getInventory().getContents()), name + " died"));
        broadcast(death.getDeathMessage());
        print("drops: " + death.getDrops());
        p.getInventory().clear();
        // Respawn follows death at once here; in Bukkit it waits until the player's client asks to
        // respawn.
        p.teleport(fire(new PlayerRespawnEvent(p, spawn)).getRespawnLocation());
        break;
      case "quit":
        fire(new PlayerQuitEvent(p));
        // No quit message is broadcast here, unlike Bukkit.
        players.remove(name);
        break;
      case "show":
        PlayerInventory inv = p.getInventory();
        print(name + ": " + p.getLocation() + ", " + p.gameMode + ", velocity " + p.velocity);
        print(name + ": inventory " + items(inv.getContents()) + ", armor " + items(inv.getArmorContents()));
        print(name + ": sidebar " + sidebar(p));
        break;
      default:
        print("unknown line: " + line);
    }
  }

  public static List<ItemStack> items(ItemStack[] slots) {
    List<ItemStack> list = new ArrayList<>();
    for (ItemStack i : slots) {
      if (i != null) {
        list.add(i);
      }
    }
    return list;
  }

  public static List<String> sidebar(Player p) {
    List<String> lines = new ArrayList<>();
    for (Objective o : p.scoreboard.objectives) {
      if (o.slot == DisplaySlot.SIDEBAR) {
        lines.add(o.displayName);
        o.scores.entrySet().stream().sorted(Map.Entry.<String, Integer>comparingByValue().reversed()).forEach(e -> lines.add(e.getKey()));
      }
    }
    return lines;
  }
}
