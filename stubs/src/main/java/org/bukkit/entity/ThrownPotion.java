// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.entity;

public interface ThrownPotion extends Projectile {
}
