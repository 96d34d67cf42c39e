// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.plugin;

import java.util.logging.Logger;

import org.bukkit.Server;

public interface Plugin {

	PluginDescriptionFile getDescription();

	Server getServer();

	Logger getLogger();
}
