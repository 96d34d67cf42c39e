// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit;

import java.util.Collection;
import java.util.UUID;

import org.bukkit.entity.Player;
import org.bukkit.plugin.PluginManager;

public interface Server {

	String getVersion();

	PluginManager getPluginManager();

	Collection<? extends Player> getOnlinePlayers();

	OfflinePlayer[] getOfflinePlayers();

	/** The player who has that UUID, or null when none has joined. */
	OfflinePlayer getOfflinePlayer(UUID id);

	/** The online player of that name, ignoring case, or null. */
	Player getPlayer(String name);

	/** The world of that name, or null. */
	World getWorld(String name);
}
