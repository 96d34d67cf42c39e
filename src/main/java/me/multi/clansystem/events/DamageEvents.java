/*
 * Stops players of the same clan from hurting each other with melee hits, projectiles and splash
 * potions, comparing clan names without regard to case. In worlds listed under Clan.damage.worlds
 * the handlers clear the cancel instead, so clan members can hurt each other there. It also counts
 * deaths and kills for players who are in a clan.
 */
package me.multi.clansystem.events;

import java.util.List;

import me.multi.clansystem.util.ClanSystem;
import me.multi.clansystem.util.Settings;

import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.Projectile;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;

public class DamageEvents implements Listener {

	/**
	 * Because of ignoreCancelled, this handler is skipped for splashes that an earlier listener
	 * already cancelled.
	 */
	@EventHandler(ignoreCancelled = true)
	public void onPotionThrow(PotionSplashEvent e) {
		if (e.getPotion().getShooter() instanceof Player) {
			Player p = (Player) e.getPotion().getShooter();
			if (!getWorlds().contains(p.getWorld().getName())) {
			for (LivingEntity ent : e.getAffectedEntities()) {
				if (ent instanceof Player) {
					Player target = (Player) ent;
					if (target != p) {
					if (ClanSystem.getClan(p) != null && ClanSystem.getClan(target) != null) {
						if (ClanSystem.getClan(p).equalsIgnoreCase(ClanSystem.getClan(target))) {
								// One same-clan target cancels the whole splash, so enemies caught
								// in the same splash are also spared.
								e.setCancelled(true);
							}
					}
					}
					}
				}
			}
			else {
				// Runs only for a splash that no earlier listener cancelled, so this keeps their
				// cancel.
				e.setCancelled(false);
			}
		}
	}

	@EventHandler(ignoreCancelled = true)
	public void onDamage(EntityDamageByEntityEvent e) {
		if (e.getEntity() instanceof Player) {
			Player p = (Player) e.getEntity();
			// In a listed world the hit goes through whatever the two players' clans are.
			if (getWorlds().contains(p.getWorld().getName())) {
				e.setCancelled(false);
			}
			else {
		if (e.getDamager() instanceof Player) {
			Player damager = (Player) e.getDamager();
			if (ClanSystem.getClan(p) != null && ClanSystem.getClan(damager) != null) {
				if (ClanSystem.getClan(p).equalsIgnoreCase(ClanSystem.getClan(damager))) {
					e.setCancelled(true);

				}
			}
		}
		else if (e.getDamager() instanceof Projectile) {
			// For an arrow or other projectile, the shooter's clan is compared in place of the
			// damager's.
			if(((Projectile)e.getDamager()).getShooter() instanceof Player) {
			Player shooter = (Player)((Projectile)e.getDamager()).getShooter();
			if(getWorlds().contains(p.getWorld().getName())) {
				if (ClanSystem.getClan(p) != null && ClanSystem.getClan(shooter) != null) {
					if (ClanSystem.getClan(p).equalsIgnoreCase(ClanSystem.getClan(shooter))) {
						e.setCancelled(false);
					}
				}
			}
			else {
			if (ClanSystem.getClan(p) != null && ClanSystem.getClan(shooter) != null) {
				if (ClanSystem.getClan(p).equalsIgnoreCase(ClanSystem.getClan(shooter))) {
					e.setCancelled(true);
				}
			}
			}
		}
			}
		}
		}
		
	}

	/**
	 * Only victims and killers who are in a clan are counted; other players are ignored.
	 */
	@EventHandler
	public void death(PlayerDeathEvent e) {
			if (e.getEntity() instanceof Player) {
				Player p = e.getEntity();
				if(ClanSystem.isInClan(p)) {
				ClanSystem.setTode(p);
			}
			}
			// getKiller() is null when no player caused the death, and instanceof is false for
			// null, so those deaths add no kill.
			if(e.getEntity().getKiller() instanceof Player) {
				Player killer = e.getEntity().getKiller();
				if(ClanSystem.isInClan(killer)) {
					ClanSystem.setKills(killer);
				}
			}
	}

	/**
	 * The list is read from the settings config on every call, so changes to it take effect at the
	 * next event.
	 */
	public List<String> getWorlds() {
		return Settings.cfg.getStringList("Clan.damage.worlds");
	
	}
	
}
