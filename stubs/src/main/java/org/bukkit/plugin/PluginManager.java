// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.plugin;

import org.bukkit.event.Event;
import org.bukkit.event.Listener;

public interface PluginManager {

	/** Calls each @EventHandler method of the listener for every event of its type. */
	void registerEvents(Listener listener, Plugin plugin);

	void callEvent(Event event);
}
