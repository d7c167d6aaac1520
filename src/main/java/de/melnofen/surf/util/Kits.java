/*
 * Loads kit definitions from plugins/Surf/Kits.yml into a static configuration when the class
 * loads, and turns each entry of a named kit into an item placed in a player's inventory. setup
 * writes a default kit named "default" holding one enchanted axe and saves the file, so it has to
 * run once before giveKit can find that kit.
 */
package de.melnofen.surf.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.enchantments.Enchantment;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class Kits implements Listener {
	
	public static File f = new File("plugins/Surf", "Kits.yml");
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(f);
	
	public static void setup() {
		List<String> mats = new ArrayList<String>();
		cfg.options().copyDefaults(true);
		//	Format: MATERIAL;Display Name;ENCHANTMENT;level
		mats.add("IRON_AXE;Super Iron Axe;DAMAGE_ALL;1");
		// Because copyDefaults is on, saving writes this list only when the file has no
		// kit.default yet; an edited list is kept.
		cfg.addDefault("kit.default", mats);
		try {
			cfg.save(f);
		} catch (IOException e) {}
	}
	
	public static void giveKit(Player player, String kit) {
		// An unknown kit name gives an empty list, so the loop below does not run and the player
		// gets nothing.
		List<String> items = cfg.getStringList("kit." + kit);
		int i = items.size();
		// Walks the entries from last to first, so the entry at index size-1 is added first.
		for (; 0 < i; i--) {
			int item = i-1;
			System.out.println("#" + item);
			String[] data = items.get(item).split(";");
			String material = data[0]; //	"IRON_AXE"
			String name = data[1]; //	"Super Iron Axe"
			String enchantment = data[2]; // DAMAGE_ALL
			// Each entry needs four semicolon-separated fields, and the fourth must parse as an
			// integer.
			int level = Integer.valueOf(data[3]); //	1
			
			ItemStack stack = new ItemStack(Material.valueOf(material));
			ItemMeta meta = stack.getItemMeta();
			// Every ampersand in the name becomes the section sign, so "&bAxe" is shown in aqua.
			meta.setDisplayName(name.replace("&", "§"));
			stack.setItemMeta(meta);
			// Bukkit's addEnchantment rejects an enchantment the item cannot take, or a level
			// outside the enchantment's range, so each entry has to respect both.
			stack.addEnchantment(Enchantment.getByName(enchantment), level);
			player.getInventory().addItem(stack);
			
		}
	}

}
