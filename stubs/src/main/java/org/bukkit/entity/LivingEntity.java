// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.entity;

import org.bukkit.projectiles.ProjectileSource;

public interface LivingEntity extends Entity, ProjectileSource {

	/** The player credited with this entity's death, or null. */
	Player getKiller();
}
