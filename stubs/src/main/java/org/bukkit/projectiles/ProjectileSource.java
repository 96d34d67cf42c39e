// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.projectiles;

/** What can shoot or throw a projectile. */
public interface ProjectileSource {
}
