/*
 * Keeps names.yml as a map from lowercased player names to UUID strings, updated and saved on
 * every join. At startup, exist() loads the file or creates an empty one. Each join also stores
 * the player's current name in the clan config and reloads the clan configuration from its file.
 */
package me.multi.clansystem.events;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

import me.multi.clansystem.util.ClanSystem;

import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;

public class JoinEvent implements Listener {

	public static File file = new File("plugins/Clan","names.yml");
	/**
	 * This loads when the class is first used; exist() loads it again from disk once the file is
	 * known to exist.
	 */
	public static FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
	
    @EventHandler		
	public void join(PlayerJoinEvent e) {
		Player p = e.getPlayer();
		// The key is built from the UUID, so the stored in-game name follows name changes.
		ClanSystem.cfg.set("IsInClan." + p.getUniqueId() + ".InGameName", p.getName());
		// The name is lowercased so lookups can ignore case. If a name is later taken by another
		// account, that player's next join overwrites the old UUID.
		cfg.set("Name." + p.getName().toLowerCase(), p.getUniqueId().toString());
		try {
			cfg.save(file);
		} catch (IOException e1) {
			e1.printStackTrace();
		}
		try {
			// Errors here are only printed, so a join never fails because the clan file can't be
			// read.
			ClanSystem.getClanConfiguration().load(ClanSystem.getClanConfig());
		} catch (FileNotFoundException e1) {
			e1.printStackTrace();
		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (InvalidConfigurationException e1) {
			e1.printStackTrace();
		}
		
	}
    
	/**
	 * If the file is missing, it is created and the empty configuration is saved into it.
	 */
	public static void exist() {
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
		}
		else {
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
	
	public static void set() {
		// With copyDefaults set, added defaults are written into the file on save.
		cfg.options().copyDefaults(true);
		cfg.addDefault("Name.", null);
		try {
			cfg.save(file);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
}
