/*
 * Acts as the plugin's entry point. onEnable starts metrics, then loads the language, level, clan,
 * settings and names files in a fixed order, and only then registers the three listeners and the
 * clan command. The class also holds shared state reached through getInstance(): the spy list, the
 * static invite map, and the message strings that the listeners read.
 */
package me.multi.clansystem.main;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import me.multi.clansystem.command.Clan;
import me.multi.clansystem.events.ChatManager;
import me.multi.clansystem.events.DamageEvents;
import me.multi.clansystem.events.JoinEvent;
import me.multi.clansystem.metrics.Metrics;
import me.multi.clansystem.util.ClanLevel;
import me.multi.clansystem.util.ClanSystem;
import me.multi.clansystem.util.Language;
import me.multi.clansystem.util.Settings;

import org.bukkit.OfflinePlayer;
import org.bukkit.command.CommandExecutor;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.java.JavaPlugin;

public class Main extends JavaPlugin {

	
	 @Override 
	    public void onEnable() {
		 // A metrics failure is only printed, and the plugin still enables.
		 try {
				Metrics metrics = new Metrics(this);
				metrics.start();
			} catch (IOException e) {
				e.printStackTrace();
			}
	        // instance is set before the config loaders and listeners run, so anything they do
	        // through getInstance() sees this plugin.
	        instance = this;
	        
	        Language.setConfig();
	        // readConfig comes after setConfig.
	        Language.readConfig();
	        ClanLevel.existFile();
	        ClanLevel.createFile();
	        ClanSystem.createFile();
	        Settings.setConfigurationConfig();
	        JoinEvent.exist();
	        this.registerEvents(new ChatManager());
	        this.registerEvents(new DamageEvents());
	        this.registerEvents(new JoinEvent());
	        this.registerCommands("clan", new Clan());
	 }

	 public void registerCommands(String cmd, CommandExecutor exe) {
	        // getCommand returns null for a command not declared in plugin.yml, and that would
	        // throw here.
	        this.getCommand(cmd).setExecutor(exe);
	 }
	 
	 public void registerEvents(Listener listener) {
	        this.getServer().getPluginManager().registerEvents(listener, this);
	 }
	 
	 
	 /**
	  * Players in this list get a copy of every '#' clan chat message, whatever their own clan.
	  */
	 public ArrayList<Player> spy;
	 public Main() {
		 this.spy = new ArrayList<>();
	 }
	 
	 /**
	  * This stays null until onEnable runs, so getInstance() returns null before that.
	  */
	 public static Main instance;
	 
	 
	 public static Main getInstance() {
		 return instance;
	 }
	 public String PREFIX;
	 public String PLAYER_NO_PERMISSION;
	 public int MAX_MEMBERS;
	 public int MIN_TAG;
	 public int MAX_TAG;
	 public String MAX_MEMBERS_MESSAGE;
	 public String CLANNAME_TO_SHORT;
	 public String CLANNAME_TO_LONG;
	 public String NOT_VALID;
	 public String CREATE_CLAN;
	 public String DELETE_CLAN;
	 public String DELETE_CLAN_LEADER;
	 public String JOIN_CLAN;
	 public String LEAVE_CLAN;
	 public String KICK_CLAN;
	 /**
	  * The clan chat templates use %p% for the sender's name and %m% for the message, and are sent
	  * after PREFIX.
	  */
	 public String CLAN_CHAT;
	 public String SPY_CLAN_CHAT;
	 public String SET_CLANBASE;
	 public String TP_CLANBASE;
	 public String CLANBASE_NOT_EXISTS;
	 public String IS_IN_CLAN;
	 public String OTHER_IS_IN_CLAN;
	 public String CLAN_EXIST;
	 public String CLAN_NOT_EXIST;
	 public String IS_NOT_IN_CLAN;
	 public String PLAYER_ALONE_IN_CLAN;
	 public String IS_LEADER;
	 public String DENY_CLAN;
	 public String DENY_PLAYER;
	 public String CLAN_NAME;
	 public String KILLS;
	 public String DEATHS;
	 public String SIZE;
	 public String LEVEL;
	 public String SIDE_1;
	 public String SIDE_2;
	 public String INFO_MESSAGE_1;
	 public String INFO_MESSAGE_2;
	 public String INFO_MESSAGE_3;
	 public String INFO_MESSAGE_4;
	 public String INFO_MESSAGE_5;
	 public String INFO_MESSAGE_6;
	 public String INFO_MESSAGE_7;
	 public String INFO_MESSAGE_8;
	 public String INFO_MESSAGE_9;
	 public String INFO_MESSAGE_10;
	 public String INFO_MESSAGE_11;
	 public String INFO_MESSAGE_12;
	 public String INFO_MESSAGE_ADMIN_1;
	 public String INFO_MESSAGE_ADMIN_2;
	 public String INFO_MESSAGE_ADMIN_3;
	 public String RELOAD;
	 public String ADD_WORLD;
	 public String REMOVE_WORLD;
	 public String SPY_ON;
	 public String SPY_OFF;
	 public String OFFLINE;
	 public String SAME_PLAYER;
	 public String NOT_INVITED;
	 public String ALREADY_INVITED;
	 public String NO_PERMISSION;
	 public String NOT_ON_SERVER;
	 public String INVITE_MESSAGE;
	 public String INVITED_MESSAGE_1;
	 public String INVITED_MESSAGE_2;
	 public String INVITED_MESSAGE_3;
	 public String KICK_PLAYER;
	 public String KICKED_PLAYER;
	 public String PLAYER_NOT_IN_CLAN;
	 
	 /**
	  * This scans every offline player the server knows and compares the UUIDs as strings, so the
	  * input must match UUID.toString(). For example, "1234…" written in a different form would
	  * not match. It returns null when uuid is null or when no player matches.
	  */
	 public final String getPlayerName(String uuid) {
		    if (uuid == null) {
		      return null;
		    }
		    for (OfflinePlayer players : getServer().getOfflinePlayers())
		    {
		      if (uuid.equals(players.getUniqueId().toString())) {
		        return players.getName();
		      }
		    }
		    return null;
		  }
	 
	 /**
	  * Being static, the map is shared across all users; it holds one entry per key Player, so
	  * putting a key again replaces its value.
	  */
	 public static Map<Player, Player> invite = new HashMap<>();
	 
	 }
