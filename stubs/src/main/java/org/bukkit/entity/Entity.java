// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.entity;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;

public interface Entity {

	UUID getUniqueId();

	/** A copy of where the entity stands. */
	Location getLocation();

	World getWorld();

	boolean teleport(Location location);
}
