/*
 * Adds the sender's clan prefix and name in front of the chat format, and sends messages that
 * start with '#' to the sender's clan instead of public chat. Every player in the spy list also
 * gets a copy of each such message.
 */
package me.multi.clansystem.events;

import me.multi.clansystem.main.Main;
import me.multi.clansystem.util.ClanLevel;
import me.multi.clansystem.util.ClanSystem;

import net.md_5.bungee.api.ChatColor;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.player.AsyncPlayerChatEvent;

public class ChatManager implements Listener
{
	@EventHandler(priority=EventPriority.HIGHEST)
	public void async(AsyncPlayerChatEvent e) {
		Player p = e.getPlayer();
		String clan = ClanSystem.getClan(p);
		String format = e.getFormat();
		if(clan != null) {
			// The clan prefix has its '&' codes turned into colours, then comes the clan name and
			// a grey separator, and §r resets the colour before the original format, so the
			// format's own placeholders still apply.
			e.setFormat(ChatColor.translateAlternateColorCodes('&', ClanLevel.getClanPrefix(clan)) + clan + " §8* §r" + format);
		}
		else {
			e.setFormat(format);
		}
		// Messages starting with '#' go to the clan chat
		if (e.getMessage().startsWith("#")) {
			if (ClanSystem.isInClan(p)) {
				for (Player players : Bukkit.getOnlinePlayers()) {
					// This is safe to call because the sender is known to be in a clan here; the
					// sender also matches and gets their own message.
					if(ClanSystem.getClan(p).equals(ClanSystem.getClan(players)))
					players.sendMessage(Main.getInstance().PREFIX + Main.getInstance().CLAN_CHAT.replace("%m%", e.getMessage().substring(1)).replace("%p%", p.getName()));
				}
				// Cancelling the event keeps the clan message out of public chat.
				e.setCancelled(true);
			}
			for (Player spectator : Main.getInstance().spy) {
				spectator.sendMessage(Main.getInstance().PREFIX + Main.getInstance().SPY_CLAN_CHAT.replace("%p%", p.getName()).replace("%m%", e.getMessage().substring(1)));
			}
		}
	}
}
