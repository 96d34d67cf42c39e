/*
 * Stores clans and player membership in plugins/Clan/clan.yml through one shared static
 * configuration, loaded when the class is first used. Each clan lives under Clan.<name> with its
 * leader's UUID and name, kill and death counters, a list of member UUIDs and an optional base
 * location. IsInClan.<uuid> maps a player to a clan name and an in-clan flag. Most lookups call
 * getClan first, so a player's clan name is found by UUID and then that clan's section is read.
 * Each method that changes data saves the whole file straight away.
 */
package me.multi.clansystem.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;
import java.util.UUID;

import me.multi.clansystem.main.Main;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.configuration.InvalidConfigurationException;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.entity.Player;

public class ClanSystem {

public static File getClanConfig() {
    return new File("plugins/Clan", "clan.yml");
}
/**
 * Loaded during class initialisation; a missing file gives an empty configuration.
 */
public static FileConfiguration cfg = getClanConfiguration();

public static FileConfiguration getClanConfiguration() {
    return YamlConfiguration.loadConfiguration(getClanConfig());
}
	
public static void createFile() {
		
		// No defaults are added here, so the save writes the current contents and creates clan.yml
		// if it is absent.
		cfg.options().copyDefaults(true);
			
			
			try {
				cfg.save(getClanConfig());
			} catch (IOException e) {}
			
	}

public static void createClan(String name, Player leiter) {
	
	cfg.set("Clan." + name + ".Leiter", leiter.getUniqueId().toString());
	cfg.set("Clan." + name + ".LeiterName", leiter.getName());
	cfg.set("Clan." + name + ".Kills", 0);
	cfg.set("Clan." + name + ".Tode", 0);
	// The IsInClan mapping must be written before the lines below, because getClan(leiter) reads
	// it to find the clan whose member list receives the leader.
	cfg.set("IsInClan." + leiter.getUniqueId() + ".Name", name);
	cfg.set("IsInClan." + leiter.getUniqueId() + ".InClan", true);
	
	List<String> members = cfg.getStringList("Clan."+getClan(leiter)+".Member");
	
	members.add(leiter.getUniqueId().toString());
	
	cfg.set("Clan."+ getClan(leiter)+".Member", members);
	
	try {
		cfg.save(getClanConfig());
	} catch (IOException e) {
		e.printStackTrace();
	}
}


public static void deleteClan(String clan) {
	List<String> members = cfg.getStringList("Clan."+clan+".Member");
	
	// Members are told first, while getClan can still resolve their clan name; the loop below then
	// clears their mappings.
	for(Player player : Bukkit.getOnlinePlayers()) {
		if(clan.equals(getClan(player))) {
			player.sendMessage(Main.getInstance().PREFIX + Main.getInstance().DELETE_CLAN);
		}
	}
	
	for(int i = 0; i<members.size(); i++) {
		cfg.set("IsInClan."+members.get(i)+".Name", null);
		cfg.set("IsInClan." + members.get(i) + ".InClan", false);
	}
	
	// Setting the clan's section to null removes the whole clan, including its counters, members
	// and base.
	cfg.set("Clan." + clan, null);
	
	try {
		cfg.save(getClanConfig());
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}

public static boolean notexist(String name) {
	if(cfg.getString("Clan." + name) == null) {
		return true;
	}
	return false;
}

public static boolean isLeiter(Player p) {
	String s;
	s = cfg.getString("Clan."+getClan(p)+".Leiter");
	if(p.getUniqueId().toString().equals(s)) {
		return true;
	} else {
		return false;
	}
}

/**
 * The leader is stored as a UUID string. Gives null for a player with no clan.
 */
public static OfflinePlayer getLeiter(OfflinePlayer p) {
	String leiter = cfg.getString("Clan."+getClan(p)+".Leiter");
	return leiter == null ? null : Bukkit.getOfflinePlayer(UUID.fromString(leiter));
}

public static void setMember(Player p, Player member) {
	List<String> members = cfg.getStringList("Clan."+getClan(p)+".Member");
	
	// There is no duplicate check, so adding a player who is already listed stores their UUID
	// twice.
	members.add(member.getUniqueId().toString());
	
	cfg.set("Clan."+getClan(p)+".Member", members);
	cfg.set("IsInClan."+ member.getUniqueId()+".Name", getClan(p));
	cfg.set("IsInClan."+ member.getUniqueId()+".InClan", true);
	
	try {
		cfg.save(getClanConfig());
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}

public static void removeMember(OfflinePlayer p) {
	List<String> members = cfg.getStringList("Clan."+getClan(p)+".Member");
	
	// List.remove drops only the first matching UUID. The clan name is read through getClan on the
	// next line, so that read must come before the IsInClan entry is cleared.
	members.remove(p.getUniqueId().toString());
	
	cfg.set("Clan."+getClan(p)+".Member", members);
	cfg.set("IsInClan."+ p.getUniqueId().toString()+".Name", null);
	cfg.set("IsInClan."+ p.getUniqueId().toString()+".InClan", false);
	
	try {
		cfg.save(getClanConfig());
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}

public static void removeMember(Player p, String uuid) {
	List<String> members = cfg.getStringList("Clan."+getClan(p)+".Member");
	
	// The UUID is removed from the calling player's clan, and its IsInClan entry is cleared even
	// if it was not in that list.
	members.remove(uuid);
	
	cfg.set("Clan."+getClan(p)+".Member", members);
	cfg.set("IsInClan."+ uuid+".Name", null);
	cfg.set("IsInClan."+ uuid+".InClan", false);
	
	try {
		cfg.save(getClanConfig());
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}

public static String getClan(OfflinePlayer p) {
	return cfg.getString("IsInClan."+ p.getUniqueId().toString()+".Name");
}

public static boolean isInClan(Player p) {
	return cfg.getBoolean("IsInClan."+p.getUniqueId().toString()+".InClan");
}

public static List<String> getPlayers(String clan) {
	return cfg.getStringList("Clan."+clan+".Member");
}

public static void setClanBase(Player p) {
	String clan = getClan(p);
	cfg.set("Clan."+clan+".Base.Set", true);
	cfg.set("Clan."+clan+".Base.X", p.getLocation().getX());
	cfg.set("Clan."+clan+".Base.Y", p.getLocation().getY());
	cfg.set("Clan."+clan+".Base.Z", p.getLocation().getZ());
	cfg.set("Clan."+clan+".Base.Yaw", p.getLocation().getYaw());
	cfg.set("Clan."+clan+".Base.Pitch", p.getLocation().getPitch());
	cfg.set("Clan."+clan+".Base.World", p.getLocation().getWorld().getName());
	try {
		cfg.save(getClanConfig());
	} catch (IOException e) {
		e.printStackTrace();
	}
}

public static void teleportToClanBase(Player p) {
	String clan = getClan(p);
	double x = cfg.getDouble("Clan."+clan+".Base.X");
	double y = cfg.getDouble("Clan."+clan+".Base.Y");
	double z = cfg.getDouble("Clan."+clan+".Base.Z");
	double yaw = cfg.getDouble("Clan."+clan+".Base.Yaw");
	double pitch = cfg.getDouble("Clan."+clan+".Base.Pitch");
	String world = cfg.getString("Clan."+clan+".Base.World");
	// The player's current location is reused and every field of it is overwritten. Base values
	// that were never set read as 0; isClanBaseExists shows whether a base was saved.
	Location loc = p.getLocation();
	loc.setX(x);
	loc.setY(y);
	loc.setZ(z);
	loc.setYaw((float) yaw);
	loc.setPitch((float) pitch);
	loc.setWorld(Bukkit.getWorld(world));
	p.teleport(loc);
}

public static boolean isClanBaseExists(OfflinePlayer p) {
	return cfg.getBoolean("Clan."+getClan(p)+".Base.Set");
}

public static boolean isValid(String code) {
	// Accepts only ASCII letters, digits, underscore and hyphen, so Red_Team-1 passes and a name
	// with a space fails. The * also lets an empty string pass.
	return code.matches("[aAbBcCdDeEfFgGhHiIjJkKlLmMnNoOpPqQrRsStTuUvVwWxXyYzZ0123456789_-]*");
}

public static void setKills(Player p) {
	// Adds one to the clan's stored kills rather than setting a given value. For example, 49
	// becomes 50, which reaches level 2 in ClanLevel's default table.
	cfg.set("Clan."+getClan(p)+".Kills", getKills(p)+1);
	try {
		cfg.save(getClanConfig());
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}

public static int getKills(OfflinePlayer p) {
	return cfg.getInt("Clan."+getClan(p)+".Kills");
}

public static int getKillsClan(String name) {
	return cfg.getInt("Clan."+name+".Kills");
}

public static void setTode(Player p) {
	// Same increment pattern, applied to the clan's death counter.
	cfg.set("Clan."+getClan(p)+".Tode", getTode(p)+1);
	try {
		cfg.save(getClanConfig());
	} catch (IOException e) {
		e.printStackTrace();
	}
	
}


public static int getTode(OfflinePlayer p) {
	return cfg.getInt("Clan."+getClan(p)+".Tode");
}

public static int getTodeClan(String name) {
	return cfg.getInt("Clan."+name+".Tode");
}

public static void getClanColor() {
	
}

public static String getPlayerName(Player player) {
	return cfg.getString("IsInClan."+player.getUniqueId().toString()+".InGameName");
}

public static void readFile() {
	try {
		// Reloads clan.yml into the shared configuration, so the file's contents replace the data
		// held in memory; failures are only printed.
		cfg.load(getClanConfig());
	} catch (FileNotFoundException e) {
		e.printStackTrace();
	} catch (IOException e) {
		e.printStackTrace();
	} catch (InvalidConfigurationException e) {
		e.printStackTrace();
	}

	
}



	
}
