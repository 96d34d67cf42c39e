// Part of the stand-in server (stubs/), not of the plug-in: an arrow or a thrown potion.
package standin;

import java.util.UUID;

import org.bukkit.entity.Arrow;
import org.bukkit.entity.Player;
import org.bukkit.entity.ThrownPotion;
import org.bukkit.projectiles.ProjectileSource;

public class StandInProjectile extends StandInEntity implements Arrow, ThrownPotion {

	private final Player shooter;

	public StandInProjectile(Player shooter) {
		super(UUID.randomUUID(), shooter.getLocation());
		this.shooter = shooter;
	}

	@Override
	public ProjectileSource getShooter() {
		return shooter;
	}
}
