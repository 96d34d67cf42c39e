/*
 * Keeps a ten-step clan level table in plugins/Clan/level.yml, with a colour-code prefix and a
 * kill threshold for each level. It turns a clan's kill count from ClanSystem into a level number
 * and that level's prefix. The file is loaded when the class is first used; existFile reloads or
 * creates it, and createFile writes the default table.
 */
package me.multi.clansystem.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class ClanLevel {
	
public static File file = new File("plugins/Clan", "level.yml");
public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);

	public static void existFile() {
		if(file.exists()) {
			try {
				cfg.load(file);
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InvalidConfigurationException e) {
				e.printStackTrace();
			}
		} else {
			try {
				file.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				cfg.save(file);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
	}
	
	public static void createFile() {
		
		// With copyDefaults on, the save at the end writes out the defaults added below.
		cfg.options().copyDefaults(true);
			
			cfg.addDefault("Level.1.Prefix", "&b");
			// Level 1 is set directly rather than added as a default, so each call writes its
			// threshold of 0.
			cfg.set("Level.1.Kills", 0);
			
			cfg.addDefault("Level.2.Prefix", "&a");
			cfg.addDefault("Level.2.Kills", 50);
			
			cfg.addDefault("Level.3.Prefix", "&e");
			cfg.addDefault("Level.3.Kills", 100);
			
			cfg.addDefault("Level.4.Prefix", "&9");
			cfg.addDefault("Level.4.Kills", 250);
			
			cfg.addDefault("Level.5.Prefix", "&3");
			cfg.addDefault("Level.5.Kills", 500);
			
			cfg.addDefault("Level.6.Prefix", "&a&l");
			cfg.addDefault("Level.6.Kills", 1000);
			
			cfg.addDefault("Level.7.Prefix", "&b&l");
			cfg.addDefault("Level.7.Kills", 2500);
			
			cfg.addDefault("Level.8.Prefix", "&e&l");
			cfg.addDefault("Level.8.Kills", 5000);
			
			cfg.addDefault("Level.9.Prefix", "&9&l");
			cfg.addDefault("Level.9.Kills", 10000);
			
			cfg.addDefault("Level.10.Prefix", "&3&l");
			cfg.addDefault("Level.10.Kills", 25000);
			
			try {
				cfg.save(file);
			} catch (IOException e) {}
		
	}
	
	// The level is the last one whose kill threshold the clan has reached.
	public static int getClanLevel(String clan) {
		int kills = ClanSystem.getKillsClan(clan);
		// Thresholds are read upward from level 1. For 120 kills, levels 1 to 3 (0, 50 and 100)
		// are reached and level 4 needs 250, so 3 is returned. A count below level 1's threshold
		// gives 0.
		for(int i = 1; i<11; i++) {
			if(cfg.getInt("Level."+i+".Kills") > kills) {
				return i-1;
			} else if (i==10) {
				// Reached only when level 10's threshold is also met, e.g. at 25000 kills or more.
				return 10;
			}
		}
		return 1;
	}
	

	public static String getClanPrefix(String clan) {
		// A level of 0 has no entry in the table, so its prefix lookup gives null.
		return cfg.getString("Level."+getClanLevel(clan)+".Prefix");
	}
	
}
