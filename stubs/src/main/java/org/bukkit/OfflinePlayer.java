// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit;

import java.util.UUID;

public interface OfflinePlayer {

	String getName();

	UUID getUniqueId();
}
