/*
 * Holds the main settings file, plugins/Surf/config.yml, as a static configuration with accessors
 * for strings, flags, the prefix and colour-translated messages. It also keeps static maps and a
 * player list shared by any class that uses them. load registers the default messages and settings
 * and saves, so keys missing from the file are written out with their defaults.
 */
package de.melnofen.surf.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;

public class var_ {
	
	public static File f = new File("plugins/Surf", "config.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	/**
	 * Static fields live as long as the class stays loaded and are shared by every caller; the
	 * maps are keyed by plain strings.
	 */
	public static Map<String, String> players = new HashMap<>();
	public static Map<String, ItemStack[]> invs = new HashMap<>();
	public static Map<String, ItemStack[]> armor = new HashMap<>();
	public static Map<String, Location> locs = new HashMap<>();
	public static List<Player> ingame = new ArrayList<>();
	
	public static String getString(String path) {
		return cfg.getString(path);
	}
	public static boolean getBoolean(String path) {
		return cfg.getBoolean(path);
	}
	public static String getPrefix() {
		// Replaces every ampersand, unlike getMessage, which converts only an ampersand followed
		// by a valid colour or format code.
		return cfg.getString("prefix").replace("&", "§");
	}
	public static String getMessage(String path) {
		return ChatColor.translateAlternateColorCodes('&', cfg.getString(path));
	}
	
	public static void load() {
		// With copyDefaults on, save writes each default below only where the file lacks that key;
		// values already in the file are kept.
		cfg.options().copyDefaults(true);
		cfg.addDefault("prefix", "&b[Surf] ");
		cfg.addDefault("no-perms", "&cNo Permissions!");
		cfg.addDefault("quit", "&e%player% &fhas left the Game!");
		cfg.addDefault("no-arena", "&fYou are not in an Arena!");
		cfg.addDefault("arena-create", "&fArena &e%arena% &fsuccesfull created!");
		cfg.addDefault("join", "&e%player% &f joined the Game!");
		cfg.addDefault("arena-spawn", "&fThe Arena-Spawn in Arena &e%arena% &fhas been set!");
		cfg.addDefault("arena-already-exists", "&fThis Arena does already exist!");
		cfg.addDefault("not-exists", "&fThis Arena does not exist!");
		cfg.addDefault("died", "&f%player% died");
		cfg.addDefault("already-playing", "&fYou are already playing!");
		cfg.addDefault("jump-height", 4.5);
		cfg.addDefault("enable-bungeecord", false);
		cfg.addDefault("bungeecord-server", "lobby");
		cfg.addDefault("bungeecord-arena", "default");
		cfg.addDefault("scoreboard-title", "&lStats");
		List<String> stats = new ArrayList<>();
		stats.add("&aKills - %k%");
		stats.add("&aDeaths - %d%");
		stats.add("&aKDR - %kd%");
		// stats-info is set directly rather than added as a default, so each load replaces any
		// edited list with these three templates.
		cfg.set("stats-info", stats);
		try {
			cfg.save(f);
		} catch (IOException e) {}
	}

}
