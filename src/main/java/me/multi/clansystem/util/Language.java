/*
 * Keeps the plugin's chat texts and a few clan limits in plugins/Clan/language.yml. setConfig
 * loads the file, registers a default for every key that readConfig later reads, and saves it, so
 * missing keys are filled in while values already in the file stay as they are. readConfig then
 * reloads the file from disk, turns each '&' color code into a Minecraft color code and stores the
 * results in fields of the Main instance, where the rest of the plugin reads them. setConfig
 * therefore has to run before readConfig, and readConfig can be run again to pick up edits to the
 * file.
 */
package me.multi.clansystem.util;

import java.io.File;
import java.io.IOException;

import me.multi.clansystem.main.Main;

import org.bukkit.ChatColor;
import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;

public class Language {

	/**
	 * The path resolves against the server process's working directory, and a new File is built on
	 * each call.
	 */
	public static File getConfig() {
		return new File("plugins/Clan", "language.yml");
	}

	/**
	 * Reads the file from disk on every call, so each caller gets its own fresh configuration. A
	 * missing file gives an empty configuration rather than an exception, which lets setConfig
	 * create the file on first start.
	 */
	public static FileConfiguration getFileConfiguration() {
		return YamlConfiguration.loadConfiguration(getConfig());
	}

	/**
	 * Must run before readConfig: the defaults registered here make sure that every key read there
	 * is present in the saved file.
	 */
	public static void setConfig() {
		FileConfiguration cfg = getFileConfiguration();

		// With copyDefaults on, save writes each added default whose key is absent from the file,
		// while a key the user already set keeps its value. For example, a file holding
		// Clan.Clan.Max_Members: 20 still holds 20 after this method.
		cfg.options().copyDefaults(true);

		// The header text is written as a comment block at the top of the saved file.
		cfg.options().header("######################################################################## \n"
				+ "############################# Multi-Clan ############################### \n"
				+ "######################################################################## \n\n");
		// Values use '&' followed by a code character as a color marker, which readConfig
		// converts. For example, '&7[&aMultiClan&7] ' becomes a gray bracket, a green name and a
		// gray bracket, and the trailing space stays part of the prefix.
		cfg.addDefault("Clan.Prefix.Prefix", "&7[&aMultiClan&7] ");
		cfg.addDefault("Clan.Permission", "&4No Permissions...");
		
		// These three are numbers, not texts: readConfig reads them with getInt. The defaults 10,
		// 2 and 8 reach Main as MAX_MEMBERS, MIN_TAG and MAX_TAG.
		cfg.addDefault("Clan.Clan.Max_Members", 10);
		cfg.addDefault("Clan.Clan.Min_Tag", 2);
		cfg.addDefault("Clan.Clan.Max_Tag", 8);
		cfg.addDefault("Clan.Clan.Max_Members_Message", "&4This clan has reached the player limit");
		cfg.addDefault("Clan.Clan.ClanName_To_Short", "&4The clan-name is too short");
		cfg.addDefault("Clan.Clan.ClanName_To_Long", "&4This clan-name is too long");
		cfg.addDefault("Clan.Clan.Not_Valid", "&4Please don't use special characters");
		
		// Tokens such as %c%, %p% and %level% are not touched by this class or by the color
		// conversion. They stay in the stored text for whatever code later sends the message.
		cfg.addDefault("Clan.Create_Delete.Create", "&aYou created &7%c% &asucessfully");
		cfg.addDefault("Clan.Create_Delete.Delete", "&aYou deleted the clan &7%c%");
		cfg.addDefault("Clan.Create_Delete.Join_Clan", "&aThe player &7%p% &ahas joined the clan");
		cfg.addDefault("Clan.Create_Delete.Kick_Clan", "&aThe player &7%p% &awas kicked from the clan");
		cfg.addDefault("Clan.Create_Delete.Leave_Clan", "&aThe player &7%p% &aleft the clan");
		cfg.addDefault("Clan.Create_Delete.Delete_Clan", "&aYour &7clan &awas &7deleted");
		cfg.addDefault("Clan.Create_Delete.Level", "&a%level%. level &7| &aPrefix: %prefix% &7| &aKills: &7%kills%");
		cfg.addDefault("Clan.Create_Delete.Clan_Chat", "&a%p% &8>> &a%m%");
		cfg.addDefault("Clan.Create_Delete.Spy_Clan_Chat", "&c%p% &8>> &c%m%");
		
		cfg.addDefault("Clan.Base.Set_ClanBase", "&aYou placed your &7clan-base point");
		cfg.addDefault("Clan.Base.TP_To_ClanBase", "&aYou were teleported to your &7clan-base");
		cfg.addDefault("Clan.Base.ClanBase_Not_Exists", "&4Your clan have not a clan-base");

		cfg.addDefault("Clan.Player.Is_in_Clan", "&4You are already member of a clan");
		cfg.addDefault("Clan.Player.Other_Player_is_in_Clan", "&4The other player is already member of a clan");
		cfg.addDefault("Clan.Player.Clan_Already_Exist", "&4The clan already exists");
		cfg.addDefault("Clan.Player.Clan_Not_Exist", "&4The clan didn't exists");
		cfg.addDefault("Clan.Player.Not_In_Clan", "&4You aren't member of any clan");
		cfg.addDefault("Clan.Player.Alone_In_Clan", "&4Use /clan delete");
		cfg.addDefault("Clan.Player.Is_Leader", "&4Use /clan delete");
		cfg.addDefault("Clan.Player.Deny_Clan", "&aYou didn't accept the &7invite");
		cfg.addDefault("Clan.Player.Deny_Player", "&aThe Player &7%p% &adidn't accept the invite");
		
		cfg.addDefault("Clan.Clan_Infos.Name", "&7>> &aClan: &7%clan%");
		cfg.addDefault("Clan.Clan_Infos.Kills", "&7>> &aKills: &7%kills%");
		cfg.addDefault("Clan.Clan_Infos.Deaths", "&7>> &aTode: &7%tode%");
		cfg.addDefault("Clan.Clan_Infos.Size", "&7>> &aMember-Count: &7%size%");
		cfg.addDefault("Clan.Clan_Infos.Level", "&7>> &aClan-Level: &7%level%");
		
		cfg.addDefault("Clan.Info_Message_Clan.Side1", "&a- Page &71/2 - Next Page? /clan 2");
		cfg.addDefault("Clan.Info_Message_Clan.Side2", "&a- Page &72/2 - Next Page?  /clan 1");
		cfg.addDefault("Clan.Info_Message_Clan.Info1", "&a- /clan create &7>> &aCreate a clan");
		cfg.addDefault("Clan.Info_Message_Clan.Info2", "&a- /clan delete &7>> &aDelete a clan");
		cfg.addDefault("Clan.Info_Message_Clan.Info3", "&a- /clan invite <Name> &7>> &aInvite a player");
		cfg.addDefault("Clan.Info_Message_Clan.Info4", "&a- /clan kick <Name> &7>> &aKick a player");
		cfg.addDefault("Clan.Info_Message_Clan.Info5", "&a- /clan accept &7>> &aAccept a invite");
		cfg.addDefault("Clan.Info_Message_Clan.Info6", "&a- /clan deny&7>> &aDont't accept the invite");
		cfg.addDefault("Clan.Info_Message_Clan.Info7", "&a- /clan leave &7>> &aLeft the clan'");
		cfg.addDefault("Clan.Info_Message_Clan.Info8", "&a- /clan setbase &7>> &aSet your clan-base");
		cfg.addDefault("Clan.Info_Message_Clan.Info9", "&a- /clan base &7>> &aTeleport to your Base");
		cfg.addDefault("Clan.Info_Message_Clan.Info11", "&a- /clan stats <Name> &7>> &aShow you the clan-stats");
		cfg.addDefault("Clan.Info_Message_Clan.Info12", "&a- /clan admin &7>> &aShow admin commands");
		cfg.addDefault("Clan.Info_Message_Clan.Info10", "&a- # &7>> &aChat with your clan-members");
		
		cfg.addDefault("Clan.Info_Message_Admin_Clan.Info1", "&a- /clan reload &7>> &aReload Language-Config");
		cfg.addDefault("Clan.Info_Message_Admin_Clan.Info2", "&a- /clan world <add|remove> <Name> &7>> &aAdd a Damage-World");
		// This default already contains the section-sign color character instead of '&7'. The
		// color conversion leaves it as it is, so the result shows the same gray as the '&7'
		// entries.
		cfg.addDefault("Clan.Info_Message_Admin_Clan.Info3", "&a- /clan spy \u00a77>> Spying clan-chat");

		cfg.addDefault("Clan.Admin.Reload", "&aReload complete");
		cfg.addDefault("Clan.Admin.Add_World", "&aYou added the world &7%w%");
		cfg.addDefault("Clan.Admin.Remove_World", "&aYou removed the world &7%w%");
		cfg.addDefault("Clan.Admin.World_not_Exist", "&4World does not exist");
		cfg.addDefault("Clan.Admin.Spy_On", "&7Clan-Spy &aenabled");
		cfg.addDefault("Clan.Admin.Spy_Off", "&7Clan-Spy &adisabled");

		cfg.addDefault("Clan.Person.Offline", "&4This Player is offline");
		cfg.addDefault("Clan.Person.Same_Player", "&4You can't target yourself");
		cfg.addDefault("Clan.Person.Not_Invited", "&4You are not invited");
		cfg.addDefault("Clan.Person.Already_Invited", "&4You have already invited this player");
		cfg.addDefault("Clan.Person.No_Permission", "&4You must to be the leader");
		cfg.addDefault("Clan.Person.Not_on_Server", "&4This player wasn't on this server");
		
		cfg.addDefault("Clan.Member.Invite_Player", "&aYou have invited &7%p%");
		cfg.addDefault("Clan.Member.Invited_Player_1", "&7>> &aYou were invited to the clan &7%c%");
		cfg.addDefault("Clan.Member.Invited_Player_2", "&7>> &a/clan accept");
		cfg.addDefault("Clan.Member.Invited_Player_3", "&7>> &a/clan deny");
		cfg.addDefault("Clan.Member.Kicked_Player", "&aYou were &7kicked &afrom your clan");
		cfg.addDefault("Clan.Member.Player_Not_In_Clan", "&4The Player isn't member of your clan");

		// Saving writes the merged result back and creates language.yml on first start. An I/O
		// failure is only printed, so the method returns normally, and readConfig may then find
		// keys absent from the file.
		try {
			cfg.save(getConfig());
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	
	
	/**
	 * Rereads the file instead of reusing setConfig's configuration, so edits made to language.yml
	 * since the last call are picked up. Every assignment overwrites a field on the object
	 * returned by Main.getInstance(), which must already be set. No defaults are registered on the
	 * configuration loaded here, so a key deleted from the file makes getString return null.
	 */
	public static void readConfig() {
		FileConfiguration cfg = getFileConfiguration();

		// translateAlternateColorCodes replaces '&' only when the next character is a valid color
		// or format code, and any other '&' stays literal. For example, '&4No Permissions...'
		// becomes the dark red code followed by the text.
		Main.getInstance().PREFIX = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Prefix.Prefix"));
		Main.getInstance().PLAYER_NO_PERMISSION = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Permission"));
		
		// getInt returns 0 when the key is absent or its value is not a number, so a broken entry
		// sets the limit to 0 rather than failing.
		Main.getInstance().MAX_MEMBERS = cfg.getInt("Clan.Clan.Max_Members");
		Main.getInstance().MIN_TAG = cfg.getInt("Clan.Clan.Min_Tag");
		Main.getInstance().MAX_TAG = cfg.getInt("Clan.Clan.Max_Tag");
		Main.getInstance().MAX_MEMBERS_MESSAGE = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Clan.Max_Members_Message"));
		Main.getInstance().CLANNAME_TO_SHORT = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Clan.ClanName_To_Short"));
		Main.getInstance().CLANNAME_TO_LONG = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Clan.ClanName_To_Long"));
		Main.getInstance().NOT_VALID = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Clan.Not_Valid"));
		
		Main.getInstance().CREATE_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Create_Delete.Create"));
		// The key named Delete feeds DELETE_CLAN_LEADER, while Delete_Clan feeds DELETE_CLAN.
		// Field names do not follow key names, so check this mapping when adding or renaming keys.
		Main.getInstance().DELETE_CLAN_LEADER = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Create_Delete.Delete"));
		Main.getInstance().JOIN_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Create_Delete.Join_Clan"));
		Main.getInstance().KICK_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Create_Delete.Kick_Clan"));
		Main.getInstance().LEAVE_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Create_Delete.Leave_Clan"));
		Main.getInstance().DELETE_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Create_Delete.Delete_Clan"));	
		Main.getInstance().CLAN_CHAT = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Create_Delete.Clan_Chat"));
		Main.getInstance().SPY_CLAN_CHAT = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Create_Delete.Spy_Clan_Chat"));
		
		Main.getInstance().SET_CLANBASE = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Base.Set_ClanBase"));
		Main.getInstance().TP_CLANBASE = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Base.TP_To_ClanBase"));
		Main.getInstance().CLANBASE_NOT_EXISTS= ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Base.ClanBase_Not_Exists"));
		
		Main.getInstance().IS_IN_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Player.Is_in_Clan"));
		Main.getInstance().OTHER_IS_IN_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Player.Other_Player_is_in_Clan"));
		Main.getInstance().CLAN_EXIST = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Player.Clan_Already_Exist"));
		Main.getInstance().CLAN_NOT_EXIST = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Player.Clan_Not_Exist"));
		Main.getInstance().IS_NOT_IN_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Player.Not_In_Clan"));
		Main.getInstance().PLAYER_ALONE_IN_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Player.Alone_In_Clan"));
		Main.getInstance().IS_LEADER = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Player.Is_Leader"));
		Main.getInstance().DENY_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Player.Deny_Clan"));
		Main.getInstance().DENY_PLAYER = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Player.Deny_Player"));
		
		Main.getInstance().CLAN_NAME = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Clan_Infos.Name"));
		Main.getInstance().KILLS = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Clan_Infos.Kills"));
		Main.getInstance().DEATHS = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Clan_Infos.Deaths"));
		Main.getInstance().SIZE = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Clan_Infos.Size"));
		Main.getInstance().LEVEL = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Clan_Infos.Level"));
		
		// Side1 and Side2 become SIDE_1 and SIDE_2. Each InfoN key maps to INFO_MESSAGE_N by its
		// number, independent of the order in which setConfig added the defaults.
		Main.getInstance().SIDE_1 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Side1"));
		Main.getInstance().SIDE_2 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Side2"));
		Main.getInstance().INFO_MESSAGE_1 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info1"));
		Main.getInstance().INFO_MESSAGE_2 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info2"));
		Main.getInstance().INFO_MESSAGE_3 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info3"));
		Main.getInstance().INFO_MESSAGE_4 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info4"));
		Main.getInstance().INFO_MESSAGE_5 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info5"));
		Main.getInstance().INFO_MESSAGE_6 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info6"));
		Main.getInstance().INFO_MESSAGE_7 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info7"));
		Main.getInstance().INFO_MESSAGE_8 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info8"));
		Main.getInstance().INFO_MESSAGE_9 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info9"));
		Main.getInstance().INFO_MESSAGE_10 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info10"));
		Main.getInstance().INFO_MESSAGE_11 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info11"));
		Main.getInstance().INFO_MESSAGE_12 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Clan.Info12"));
		
		Main.getInstance().INFO_MESSAGE_ADMIN_1 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Admin_Clan.Info1"));
		Main.getInstance().INFO_MESSAGE_ADMIN_2 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Admin_Clan.Info2"));
		Main.getInstance().INFO_MESSAGE_ADMIN_3 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Info_Message_Admin_Clan.Info3"));

		Main.getInstance().RELOAD = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Admin.Reload"));
		Main.getInstance().ADD_WORLD = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Admin.Add_World"));
		Main.getInstance().REMOVE_WORLD = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Admin.Remove_World"));
		Main.getInstance().SPY_ON = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Admin.Spy_On"));
		Main.getInstance().SPY_OFF = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Admin.Spy_Off"));

		// No_Permission here is stored as NO_PERMISSION, which is separate from
		// PLAYER_NO_PERMISSION read from Clan.Permission above.
		Main.getInstance().OFFLINE = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Person.Offline"));
		Main.getInstance().SAME_PLAYER = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Person.Same_Player"));
		Main.getInstance().NOT_INVITED = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Person.Not_Invited"));
		Main.getInstance().ALREADY_INVITED = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Person.Already_Invited"));
		Main.getInstance().NO_PERMISSION = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Person.No_Permission"));
		Main.getInstance().NOT_ON_SERVER = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Person.Not_on_Server"));
		
		Main.getInstance().INVITE_MESSAGE = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Member.Invite_Player"));		
		Main.getInstance().INVITED_MESSAGE_1 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Member.Invited_Player_1"));
		Main.getInstance().INVITED_MESSAGE_2 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Member.Invited_Player_2"));
		Main.getInstance().INVITED_MESSAGE_3 = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Member.Invited_Player_3"));
		Main.getInstance().KICKED_PLAYER = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Member.Kicked_Player"));
		Main.getInstance().PLAYER_NOT_IN_CLAN = ChatColor.translateAlternateColorCodes('&', cfg.getString("Clan.Member.Player_Not_In_Clan"));
	}
}
