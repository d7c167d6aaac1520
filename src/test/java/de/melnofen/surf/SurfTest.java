/*
 * Plays the plug-in end to end: each test builds a new Server, which loads and enables the
 * plug-in, feeds it typed lines such as "Ann join" or "Op /surf join j1", then checks the chat
 * each sender got, player state and the YAML files under plugins/Surf. Chat is compared with §
 * colour codes stripped. The plugins folder is wiped only once before all tests, so files written
 * by one test stay for the next. The static state in var_ outlives each Server, so its lists are
 * cleared before every test, and tests that change var_.cfg put it back.
 */
package de.melnofen.surf;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import de.melnofen.surf.util.var_;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Stream;

import org.bukkit.GameMode;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** The jobs of the plug-in, played through the stand-in server as typed lines. */
class SurfTest {
  private Server server;

  @BeforeAll
  static void wipe() throws IOException {
    if (new File("plugins").exists()) {
      try (Stream<Path> files = Files.walk(Paths.get("plugins"))) {
        // Reverse path order deletes each file before its folder, since File.delete fails on a
        // folder that still has entries.
        files.sorted(Comparator.reverseOrder()).map(Path::toFile).forEach(File::delete);
      }
    }
  }

  @BeforeEach
  void start() throws Exception {
    // a restart of the server empties the games
    var_.ingame.clear();
    var_.players.clear();
    server = new Server();
  }

  /**
   * Server.line logs any exception as an error line, so the later lines still run.
   */
  private void run(String... lines) {
    for (String line : lines) {
      server.line(line);
    }
  }

  private Player player(String name) {
    return server.players.get(name);
  }

  /**
   * Each § and the character after it are removed; the name console selects the server console,
   * and a name that never joined throws.
   */
  private List<String> got(String name) {
    List<String> plain = new ArrayList<>();
    for (String m : (name.equals("console") ? server.console : player(name)).received) {
      plain.add(m.replaceAll("§.", ""));
    }
    return plain;
  }

  private String last(String name) {
    List<String> got = got(name);
    return got.get(got.size() - 1);
  }

  /**
   * Reloads from disk on each call; a missing file gives an empty configuration.
   */
  private static FileConfiguration yml(String name) {
    return YamlConfiguration.loadConfiguration(new File("plugins/Surf", name));
  }

  /** The operator Op makes the arena, its spawn where Op stands: 3.5 65 -2.5, facing +x. */
  private void arena(String arena) {
    run("Op join", "Op op", "Op move 3.5 65 -2.5 -90 0", "Op /surf createarena " + arena, "Op /surf setspawn " + arena);
  }

  private String items(Player p) {
    // Empty slots are skipped; the main inventory comes first, then the armour, as in
    // [DIAMOND_SWORD] [IRON_HELMET].
    return Server.items(p.getInventory().getContents()) + " " + Server.items(p.getInventory().getArmorContents());
  }

  @Test
  void enableRegistersAllAndWritesDefaultsKeepingSetValues() throws Exception {
    Files.createDirectories(Paths.get("plugins/Surf"));
    // Writing a prefix and reloading var_.cfg before the Server starts checks that enabling keeps
    // set values while adding the missing defaults.
    Files.write(Paths.get("plugins/Surf/config.yml"), "prefix: '&6[S] '\n".getBytes());
    var_.cfg = YamlConfiguration.loadConfiguration(var_.f);
    server = new Server();
    assertEquals("&6[S] ", yml("config.yml").getString("prefix"));
    assertEquals("&cNo Permissions!", yml("config.yml").getString("no-perms"));
    assertEquals(4.5, yml("config.yml").getDouble("jump-height"));
    assertEquals(Arrays.asList("IRON_AXE;Super Iron Axe;DAMAGE_ALL;1"), yml("Kits.yml").getStringList("kit.default"));
    assertNotNull(server.plugin.getCommand("surf").executor);
    Set<Class<?>> listeners = new HashSet<>();
    // Classes go into a set, so entries sharing a class count once.
    for (Object[] h : server.pluginManager.handlers) {
      listeners.add(h[0].getClass());
    }
    assertEquals(6, listeners.size());
    assertTrue(server.getMessenger().outgoing.contains("BungeeCord"));
    // var_.cfg is static, so the prefix is cleared for later tests, which expect [Surf] in chat.
    var_.cfg.set("prefix", null);
  }

  @Test
  void helpListsTheUsages() {
    run("Ann join", "Ann /surf");
    assertEquals(Arrays.asList("Ann joined the game", "[Surf] Surf:", "[Surf] /surf createarena <name> | Create a new Arena",
        "[Surf] /surf setspawn <arena> | Set the Spawn of the Arena!", "[Surf] /surf join <arena> | Join an Arena",
        "[Surf] /surf leave | Quit an Arena"), got("Ann"));
  }

  @Test
  void consoleIsNotAPlayer() {
    // The usage line shows that onCommand returned false, since Server.command sends the
    // plugin.yml usage only then.
    run("/surf");
    assertEquals(Arrays.asList("You are not a Player!", "/surf [createarena <name> | setspawn <arena> | join <arena> | leave]"), got("console"));
  }

  @Test
  void createArenaNeedsThePermissionAndANewName() throws IOException {
    run("Ann join", "Op join", "Op op", "Op /surf createarena c1", "Ann /surf createarena c2");
    assertEquals("[Surf] Arena c1 succesfull created!", last("Op"));
    assertEquals("default", yml("arenas.yml").getString("arena.c1.kit"));
    assertEquals("c1", yml("arenas.yml").getString("arena.c1.map-name"));
    assertEquals("[Surf] No Permissions!", last("Ann"));
    assertFalse(yml("arenas.yml").contains("arena.c2"));
    // Changing the kit on disk first shows that a second createarena leaves the existing arena
    // untouched.
    FileConfiguration arenas = yml("arenas.yml");
    arenas.set("arena.c1.kit", "own");
    arenas.save(new File("plugins/Surf/arenas.yml"));
    run("Op /surf createarena c1");
    assertEquals("[Surf] This Arena does already exist!", last("Op"));
    assertEquals("own", yml("arenas.yml").getString("arena.c1.kit"));
  }

  @Test
  void setSpawnStoresWhereThePlayerStands() {
    arena("s1");
    assertEquals("[Surf] The Arena-Spawn in Arena s1 has been set!", last("Op"));
    FileConfiguration loc = yml("locations.yml");
    assertEquals("world", loc.getString("loc.spawn.s1.world"));
    assertEquals(Arrays.asList(3.5, 65.0, -2.5, -90.0, 0.0), Arrays.asList(loc.getDouble("loc.spawn.s1.x"), loc.getDouble("loc.spawn.s1.y"),
        loc.getDouble("loc.spawn.s1.z"), loc.getDouble("loc.spawn.s1.yaw"), loc.getDouble("loc.spawn.s1.pitch")));
    run("Op /surf setspawn nope");
    assertEquals("[Surf] This Arena does not exist!", last("Op"));
    assertFalse(yml("locations.yml").contains("loc.spawn.nope.world"));
  }

  @Test
  void joinSavesEmptiesAndGivesTheKit() {
    arena("j1");
    // Op joins first so that Op also gets Ann's join message; Ann's sword and helmet must be
    // cleared.
    run("Op move 0.5 64 0.5", "Ann join", "Ann op", "Ann give DIAMOND_SWORD", "Ann wear IRON_HELMET", "Op /surf join j1", "Ann /surf join j1");
    Player ann = player("Ann");
    assertEquals("world 3.50 65.00 -2.50 yaw -90.0 pitch 0.0", ann.getLocation().toString());
    assertEquals(GameMode.ADVENTURE, ann.gameMode);
    assertEquals("[IRON_AXE \"Super Iron Axe\" {DAMAGE_ALL=1}] []", items(ann));
    assertEquals("[Surf] Ann  joined the Game!", last("Ann"));
    assertEquals("[Surf] Ann  joined the Game!", last("Op"));
    assertTrue(var_.ingame.contains(ann));
    run("Ann /surf join j1");
    assertEquals("[Surf] You are already playing!", last("Ann"));
    assertEquals("[IRON_AXE \"Super Iron Axe\" {DAMAGE_ALL=1}] []", items(ann));
    run("Op /surf leave", "Op /surf join nope");
    assertEquals("[Surf] This Arena does not exist!", last("Op"));
    assertFalse(var_.ingame.contains(player("Op")));
  }

  @Test
  void joinGivesEveryKitEntryWithColours() throws Exception {
    arena("k1");
    FileConfiguration arenas = yml("arenas.yml");
    arenas.set("arena.k1.kit", "two");
    arenas.save(new File("plugins/Surf/arenas.yml"));
    // Set in memory without saving; the & colour codes must come back as § in the item names.
    de.melnofen.surf.util.Kits.cfg.set("kit.two", Arrays.asList("IRON_AXE;&6Gold &lAxe;KNOCKBACK;2", "DIAMOND_SWORD;Blade;DAMAGE_ALL;5"));
    run("Op /surf join k1");
    assertEquals("[DIAMOND_SWORD \"Blade\" {DAMAGE_ALL=5}, IRON_AXE \"§6Gold §lAxe\" {KNOCKBACK=2}] []", items(player("Op")));
  }

  @Test
  void leaveRestoresThePlayer() {
    arena("l1");
    // Ann's sword, helmet and position 7.5 64 7.5 with yaw 90 and pitch 10 must all come back on
    // leave.
    run("Op /surf join l1", "Ann join", "Ann op", "Ann give DIAMOND_SWORD", "Ann wear IRON_HELMET", "Ann move 7.5 64 7.5 90 10",
        "Ann /surf join l1", "Ann /surf leave");
    Player ann = player("Ann");
    assertEquals("[Surf] Ann has left the Game!", last("Op"));
    assertEquals("[Surf] Ann has left the Game!", last("Ann"));
    assertEquals("world 7.50 64.00 7.50 yaw 90.0 pitch 10.0", ann.getLocation().toString());
    assertEquals("[DIAMOND_SWORD] [IRON_HELMET]", items(ann));
    assertEquals(GameMode.SURVIVAL, ann.gameMode);
    assertTrue(Server.sidebar(ann).isEmpty());
    assertFalse(var_.ingame.contains(ann));
    run("Ann /surf leave");
    assertEquals("[Surf] You are not in an Arena!", last("Ann"));
  }

  @Test
  void leaveInBungeeCordModeSendsToTheLobby() {
    arena("b1");
    run("Op /surf join b1");
    // Only the leave runs in BungeeCord mode, and finally resets the shared config.
    var_.cfg.set("enable-bungeecord", true);
    try {
      run("Op /surf leave");
    } finally {
      var_.cfg.set("enable-bungeecord", false);
    }
    // Player.sendPluginMessage shows the BungeeCord plugin message as this chat line.
    assertEquals("BungeeCord: Connect lobby", last("Op"));
    assertTrue(var_.ingame.contains(player("Op")));
  }

  @Test
  void signsBecomeJoinSigns() {
    run("Ann join");
    arena("g1");
    // [sURF] checks that the header matches regardless of case; the server splits the text on |
    // and pads it to four lines, so Ann's refused sign reads [Surf]|g1||.
    run("Op sign 1 64 1 [sURF]|g1|x|y", "Op sign 2 64 2 [Surf]|nope", "Ann sign 3 64 3 [Surf]|g1");
    assertEquals("§b[Surf] |g1|Right Click|to Join", String.join("|", server.world.getBlockAt(1, 64, 1).lines));
    assertEquals(Material.AIR, server.world.getBlockAt(2, 64, 2).getType());
    assertEquals("[Surf] This Arena does not exist!", last("Op"));
    assertEquals("[Surf] No Permissions!", last("Ann"));
    assertEquals("[Surf]|g1||", String.join("|", server.world.getBlockAt(3, 64, 3).lines));
  }

  @Test
  void rightClickOnASignJoins() {
    arena("r1");
    run("Op sign 1 64 1 [Surf]|r1", "Op click 1 64 1");
    Player op = player("Op");
    assertTrue(var_.ingame.contains(op));
    assertEquals("world 3.50 65.00 -2.50 yaw -90.0 pitch 0.0", op.getLocation().toString());
    assertEquals("[IRON_AXE \"Super Iron Axe\" {DAMAGE_ALL=1}] []", items(op));
  }

  @Test
  void bungeeCordModeJoinsTheServerIntoTheArena() {
    arena("n1");
    var_.cfg.set("enable-bungeecord", true);
    try {
      var_.cfg.set("bungeecord-arena", "n1");
      run("Ann join");
      // Bob gets an unknown bungeecord-arena and must stay out of any game.
      var_.cfg.set("bungeecord-arena", "nope");
      run("Bob join");
    } finally {
      var_.cfg.set("enable-bungeecord", false);
      var_.cfg.set("bungeecord-arena", null);
    }
    // The whole list is compared, so Ann's server join line must not have been sent.
    assertEquals(Arrays.asList("[Surf] Ann  joined the Game!"), got("Ann"));
    assertEquals("world 3.50 65.00 -2.50 yaw -90.0 pitch 0.0", player("Ann").getLocation().toString());
    assertEquals(Arrays.asList("[Surf] This Arena does not exist!"), got("Bob"));
    assertFalse(var_.ingame.contains(player("Bob")));
  }

  @Test
  void liquidBoostsOnlyInGamePlayers() {
    arena("w1");
    // Op stands off both liquids and Ann stands in water outside any game, so neither moves yet.
    run("Op place 5 64 5 WATER", "Op place 6 64 6 LAVA", "Ann join", "Ann move 5.5 64 5.5 -90 0", "Op /surf join w1", "Op move 4.5 64 4.5");
    assertEquals("0.00 0.00 0.00", player("Op").velocity.toString());
    assertEquals("0.00 0.00 0.00", player("Ann").velocity.toString());
    // y 64.2 is still block 5 64 5, the water; yaw -90 gives a direction of about (1, 0, 0), and
    // 4.50 equals the default jump-height.
    run("Op move 5.5 64.2 5.5");
    assertEquals("0.10 4.50 0.00", player("Op").velocity.toString());
    // Y is cleared so that 4.50 after the lava move shows a second boost.
    player("Op").velocity.setY(0);
    run("Op move 6.5 64 6.5 0 0");
    assertEquals("0.10 4.50 0.00", player("Op").velocity.toString());
  }

  @Test
  void arenaRulesCancelOnlyForInGamePlayers() {
    arena("x1");
    // Hunger, fall damage, drop, break, place and /help must be cancelled in that order, while
    // attack damage and /say pass.
    run("Op /surf join x1", "Op hunger", "Op damage FALL", "Op drop", "Op break 1 64 1", "Op place 1 64 1 STONE", "Op /help",
        "Op damage ENTITY_ATTACK", "Op damage ENTITY_ATTACK Ann", "Op /say hi");
    assertEquals(Arrays.asList("cancelled: FoodLevelChangeEvent", "cancelled: EntityDamageEvent", "cancelled: PlayerDropItemEvent",
        "cancelled: BlockBreakEvent", "cancelled: BlockPlaceEvent", "cancelled: PlayerCommandPreprocessEvent"), cancelled());
    assertEquals(Material.AIR, server.world.getBlockAt(1, 64, 1).getType());
    // /say has no plug-in command, so the server answers it.
    assertEquals("Unknown command.", last("Op"));
    server.log.clear();
    run("Ann join", "Ann hunger", "Ann damage FALL", "Ann drop", "Ann place 1 64 1 STONE", "Ann break 1 64 1", "Ann /help");
    assertEquals(new ArrayList<String>(), cancelled());
  }

  /**
   * Error lines are kept too, so an exception in the plug-in also fails the comparison.
   */
  private List<String> cancelled() {
    List<String> list = new ArrayList<>();
    for (String line : server.log) {
      if (line.startsWith("cancelled") || line.startsWith("error")) {
        list.add(line);
      }
    }
    return list;
  }

  @Test
  void deathInTheArenaIsQuietAndRespawnsWithTheKit() {
    arena("d1");
    run("Ann join", "Op /surf join d1", "Op give DIAMOND_SWORD", "Op die LAVA");
    assertTrue(server.log.contains("drops: []"));
    assertEquals("[Surf] Op died", last("Op"));
    // contains compares whole messages, so this checks only the unprefixed line.
    assertFalse(got("Ann").contains("Op died"));
    // The server respawns at the respawn event's final location, so this shows that the plug-in
    // set the arena spawn.
    assertEquals("world 3.50 65.00 -2.50 yaw -90.0 pitch 0.0", player("Op").getLocation().toString());
    assertEquals("[IRON_AXE \"Super Iron Axe\" {DAMAGE_ALL=1}] []", items(player("Op")));
    // Ann is in no game, so she gets the server's death line and her sword drops.
    run("Ann give DIAMOND_SWORD", "Ann die FALL");
    assertEquals("Ann died", last("Ann"));
    assertTrue(server.log.contains("drops: [DIAMOND_SWORD]"));
  }

  @Test
  void killsAndDeathsAreCountedSavedAndShown() {
    arena("t1");
    run("Ann join", "Ann op", "Bob join", "Bob op", "Ann /surf join t1", "Bob /surf join t1", "Bob die ENTITY_ATTACK Ann");
    assertEquals(1, yml("stats/Bob.yml").getInt("deaths"));
    assertEquals(1, yml("stats/Ann.yml").getInt("kills"));
    // Server.sidebar gives the title, then the entries by score from high to low; 1 kill and 0
    // deaths show KDR 1, and 0 kills and 1 death show 0.0.
    assertEquals(Arrays.asList("§lStats", "§aKills - 1", "§aDeaths - 0", "§aKDR - 1"), Server.sidebar(player("Ann")));
    assertEquals(Arrays.asList("§lStats", "§aKills - 0", "§aDeaths - 1", "§aKDR - 0.0"), Server.sidebar(player("Bob")));
    run("Bob die ENTITY_ATTACK Ann", "Ann die FALL", "Ann die FALL", "Ann die FALL");
    // With 2 kills and 3 deaths, 2 / 3 shows as 0.67.
    assertEquals(Arrays.asList("§lStats", "§aKills - 2", "§aDeaths - 3", "§aKDR - 0.67"), Server.sidebar(player("Ann")));
    assertEquals(2, yml("stats/Bob.yml").getInt("deaths"));
  }

  @Test
  void quitRestoresAndEndsTheGame() {
    arena("q1");
    run("Ann join", "Ann op", "Ann give DIAMOND_SWORD", "Ann wear IRON_HELMET", "Ann /surf join q1");
    Player ann = player("Ann");
    // quit removes Ann from the server, but ann keeps her Player for the checks.
    run("Ann quit");
    // This is the server spawn where she joined.
    assertEquals("world 0.50 64.00 0.50 yaw 0.0 pitch 0.0", ann.getLocation().toString());
    assertEquals("[DIAMOND_SWORD] [IRON_HELMET]", items(ann));
    assertFalse(var_.ingame.contains(ann));
    // Rejoining makes a new Player, who must not count as in a game.
    run("Ann join", "Ann /surf leave");
    assertEquals("[Surf] You are not in an Arena!", last("Ann"));
  }
}
