// Stand-in for the server API (org.bukkit): only what the plug-in and the stand-in server call.
package org.bukkit.event.entity;

import java.util.Collection;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;

/**
 * Keeps the potion and hit entities, but none of Bukkit's per-entity splash intensities.
 */
public class PotionSplashEvent extends Event implements Cancellable {

	private final ThrownPotion potion;
	private final Collection<LivingEntity> affected;
	private boolean cancelled;

	public PotionSplashEvent(ThrownPotion potion, Collection<LivingEntity> affected) {
		this.potion = potion;
		this.affected = affected;
	}

	public ThrownPotion getPotion() {
		return potion;
	}

	public Collection<LivingEntity> getAffectedEntities() {
		return affected;
	}

	@Override
	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void setCancelled(boolean cancel) {
		cancelled = cancel;
	}
}
