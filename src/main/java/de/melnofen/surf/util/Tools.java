/*
 * Persists named locations to plugins/Surf/locations.yml, sends players to another server over the
 * BungeeCord plugin channel, and builds a per-player stats sidebar. A location is stored under
 * loc.<path> as a world name plus x, y, z, yaw and pitch, and every write saves the whole file
 * straight away. setBoard takes its title and line templates from var_'s configuration and its
 * counts from Stats.
 */
package de.melnofen.surf.util;

import de.melnofen.surf.Surf;
import de.melnofen.surf.events.Stats;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.scoreboard.DisplaySlot;
import org.bukkit.scoreboard.Objective;
import org.bukkit.scoreboard.Score;
import org.bukkit.scoreboard.Scoreboard;

public class Tools {
	
	public static File f = new File("plugins/Surf", "locations.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	/**
	 * Stores the player's current position under loc.<path>, overwriting any earlier entry with
	 * the same path.
	 */
	@SuppressWarnings("deprecation")
	public static void setLocation(Player p, String path) {
		Location loc = p.getLocation();
		cfg.set("loc." + path + ".world", loc.getWorld().getName());
		cfg.set("loc." + path + ".x", loc.getX());
		cfg.set("loc." + path + ".y", loc.getY());
		cfg.set("loc." + path + ".z", loc.getZ());
		cfg.set("loc." + path + ".yaw", loc.getYaw());
		cfg.set("loc." + path + ".pitch", loc.getPitch());
		try {
			cfg.save(f);
		} catch (IOException e) {}
	}
	
	/**
	 * Uses the same key layout as setLocation, so getLocation reads back entries written by either
	 * method.
	 */
	public static void addLocation(Location loc, String path) {
		cfg.set("loc." + path + ".world", loc.getWorld().getName());
		cfg.set("loc." + path + ".x", loc.getX());
		cfg.set("loc." + path + ".y", loc.getY());
		cfg.set("loc." + path + ".z", loc.getZ());
		cfg.set("loc." + path + ".yaw", loc.getYaw());
		cfg.set("loc." + path + ".pitch", loc.getPitch());
		try {
			cfg.save(f);
		} catch (IOException e) {}
	}
	
	/**
	 * A missing numeric key reads as 0, so a path that was never stored yields coordinates 0, 0, 0
	 * with yaw and pitch 0.
	 */
	public static Location getLocation(String path) {
		World world = Bukkit.getWorld(cfg.getString("loc." + path + ".world"));
		double x = cfg.getDouble("loc." + path + ".x");
		double y = cfg.getDouble("loc." + path + ".y");
		double z = cfg.getDouble("loc." + path + ".z");
		double yaw = cfg.getDouble("loc." + path + ".yaw");
		double pitch = cfg.getDouble("loc." + path + ".pitch");
		// Yaw and pitch are saved as floats and read back as doubles, so they are narrowed to
		// float again here.
		return new Location(world, x, y, z, (float) yaw, (float) pitch);
	}
	
	/**
	 * Writes the "Connect" subchannel followed by the target server name, which the BungeeCord
	 * proxy reads to move the player to that server.
	 */
	public static void send(Player player, String server) {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		DataOutputStream out = new DataOutputStream(bytes);
		try {
			out.writeUTF("Connect");
			out.writeUTF(server);
		} catch (IOException e) {}
		player.sendPluginMessage(Surf.s, "BungeeCord", bytes.toByteArray());
	}
	
	public static void setBoard(Player p) {
		Scoreboard board = Bukkit.getScoreboardManager().getNewScoreboard();
		Objective objective = board.registerNewObjective("aaa", "bbb");
		objective.setDisplayName(var_.getString("scoreboard-title").replace("&", "§"));
		objective.setDisplaySlot(DisplaySlot.SIDEBAR);
		// stats-info must hold at least three lines, otherwise one of the get calls below throws.
		List<String> data = var_.cfg.getStringList("stats-info");
		Stats stats = new Stats(p);
		int k = stats.getState("kills"), d = stats.getState("deaths");
		// Kill/death ratio rounded to two decimals, e.g. 7 kills and 3 deaths gives round(233.33)
		// = 233, so 2.33; with 0 deaths it is just the kill count.
		String kd = d == 0 ? "" + k : "" + Math.round(k * 100.0 / d) / 100.0;
		
		// The scores 3, 2 and 1 keep the template order from top to bottom, because the sidebar
		// lists higher scores first; only the third line fills in %kd%.
		Score score1 = objective.getScore(data.get(0).replace("&", "§").replace("%k%", "" + k).replace("%d%", "" + d));
		score1.setScore(3);
		Score score2 = objective.getScore(data.get(1).replace("&", "§").replace("%k%", "" + k).replace("%d%", "" + d));
		score2.setScore(2);
		Score score3 = objective.getScore(data.get(2).replace("&", "§").replace("%k%", "" + k).replace("%d%", "" + d).replace("%kd%", kd));
		score3.setScore(1);
		
		
		p.setScoreboard(board);
	}
	
	public static void removeBoard(Player p) {
		// Gives the player a new, empty scoreboard, which clears the stats sidebar.
		p.setScoreboard(Bukkit.getScoreboardManager().getNewScoreboard());
	}

}
