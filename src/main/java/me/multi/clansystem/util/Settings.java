/*
 * Holds settings.yml from plugins/Clan, loaded once into the shared static cfg when the class is
 * first used; setConfigurationConfig saves that cached copy back to the file.
 */
package me.multi.clansystem.util;

import java.io.File;
import java.io.IOException;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Settings {

		/**
		 * Loaded at class initialization, so later edits to the file are not seen by cfg.
		 */
		public static FileConfiguration cfg = getConfigurationConfig();
		public static File getConfigurationFile() {
			return new File("plugins/Clan", "settings.yml");
	}

	public static FileConfiguration getConfigurationConfig() {
		return YamlConfiguration.loadConfiguration(getConfigurationFile());
	}

	public static void setConfigurationConfig() {

		cfg.options().copyDefaults(true);
		
		try {
			cfg.save(getConfigurationFile());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

}
