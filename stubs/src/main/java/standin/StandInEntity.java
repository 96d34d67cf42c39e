// Part of the stand-in server (stubs/), not of the plug-in: an entity that stands somewhere.
package standin;

import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.entity.Entity;

/**
 * Stores location copies in and out; teleport here always succeeds, returning true.
 */
public class StandInEntity implements Entity {

	private final UUID uuid;
	private Location location;

	public StandInEntity(UUID uuid, Location location) {
		this.uuid = uuid;
		this.location = location;
	}

	@Override
	public UUID getUniqueId() {
		return uuid;
	}

	@Override
	public Location getLocation() {
		return copy(location);
	}

	@Override
	public World getWorld() {
		return location.getWorld();
	}

	@Override
	public boolean teleport(Location target) {
		location = copy(target);
		return true;
	}

	private static Location copy(Location from) {
		return new Location(from.getWorld(), from.getX(), from.getY(), from.getZ(), from.getYaw(), from.getPitch());
	}
}
