// Part of the stand-in server (stubs/), not of the plug-in: a player, who prints what he receives.
package standin;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.bukkit.Location;
import org.bukkit.entity.Player;

public class StandInPlayer extends StandInEntity implements Player {

	private final String name;
	private final StandInServer server;
	private Player killer;
	/** Every message this player received, oldest first. */
	public final List<String> received = new ArrayList<>();

	/** The UUID derives from the name, as on an offline-mode server. */
	public StandInPlayer(String name, StandInServer server, Location location) {
		super(UUID.nameUUIDFromBytes(("OfflinePlayer:" + name).getBytes(StandardCharsets.UTF_8)), location);
		this.name = name;
		this.server = server;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public void sendMessage(String message) {
		received.add(message);
		System.out.println("[" + name + "] " + message);
	}

	/** An op has every permission; the plug-in declares none, so others have none. */
	@Override
	public boolean hasPermission(String permission) {
		return server.isOp(name);
	}

	@Override
	public Player getKiller() {
		return killer;
	}

	public void setKiller(Player killer) {
		this.killer = killer;
	}
}
