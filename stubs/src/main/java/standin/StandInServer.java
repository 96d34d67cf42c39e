// The stand-in server (stubs/), not the plug-in and not a real server: it loads the plug-in jars in
// ./plugins as a server does, then turns each line of standard input into a player's action.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileDescriptor;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.CopyOnWriteArrayList;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.OfflinePlayer;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.Cancellable;
import org.bukkit.event.Event;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.event.entity.PotionSplashEvent;
import org.bukkit.event.player.AsyncPlayerChatEvent;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.plugin.java.JavaPluginLoader;

/**
 * Acts as both the Server and its PluginManager, so getPluginManager gives this same object and
 * every registered listener runs from callEvent.
 */
public class StandInServer implements Server, PluginManager {

	private record Handler(Object listener, Method method, EventPriority priority, boolean ignoreCancelled) {
	}

	private final List<JavaPlugin> plugins = new ArrayList<>();
	private final List<Handler> handlers = new ArrayList<>();
	private final Map<String, StandInPlayer> players = new LinkedHashMap<>();
	private final List<StandInPlayer> online = new CopyOnWriteArrayList<>();
	private final Map<String, World> worlds = new LinkedHashMap<>();
	private final Set<String> ops = new HashSet<>();
	/** The server's console: it has every permission and prints what it gets as [console] text. */
	private final CommandSender console = new CommandSender() {
		@Override
		public String getName() {
			return "CONSOLE";
		}

		@Override
		public void sendMessage(String message) {
			System.out.println("[console] " + message);
		}

		@Override
		public boolean hasPermission(String name) {
			return true;
		}
	};

	public StandInServer() {
		Bukkit.setServer(this);
	}

	public static void main(String[] args) throws Exception {
		System.setProperty("java.util.logging.SimpleFormatter.format", "[%4$s] %3$s: %5$s%n");
		System.setOut(new PrintStream(new FileOutputStream(FileDescriptor.out), true, StandardCharsets.UTF_8));
		StandInServer server = new StandInServer();
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		jars = jars == null ? new File[0] : jars;
		Arrays.sort(jars);
		for (File jar : jars) {
			try {
				server.load(jar);
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("* could not load " + jar + ": " + e);
			}
		}
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
		for (String line = in.readLine(); line != null; line = in.readLine()) {
			String answer = server.handle(line);
			if (answer != null) {
				System.out.println("* " + answer);
			}
		}
	}

	/** Loads a plug-in jar (or folder of classes) and enables it. */
	public void load(File file) throws Exception {
		JavaPlugin plugin = new JavaPluginLoader(this).loadPlugin(file);
		plugins.add(plugin);
		plugin.onEnable();
	}

	/**
	 * Carries out one line: join NAME, quit NAME, op NAME, console /COMMAND ARGS, or NAME followed
	 * by /COMMAND ARGS, says TEXT, hits NAME2, shoots NAME2, splashes NAME2..., kills NAME2, goes
	 * WORLD X Y Z or where.
	 * Returns the server's own answer, or null.
	 */
	public String handle(String line) {
		String[] words = line.trim().split("\\s+");
		if (words.length < 2) {
			return words[0].isEmpty() ? null : "unknown line: " + line;
		}
		try {
			switch (words[0]) {
			case "join":
				return join(words[1]);
			case "quit":
				online.remove(player(words[1]));
				return null;
			case "op":
				ops.add(words[1].toLowerCase());
				return null;
			case "console":
				return command(console, words);
			default:
				return act(words);
			}
		} catch (IllegalArgumentException e) {
			return e.getMessage();
		} catch (RuntimeException e) {
			e.printStackTrace();
			return "error: " + e;
		}
	}

	private String join(String name) {
		StandInPlayer player = players.computeIfAbsent(name.toLowerCase(),
				key -> new StandInPlayer(name, this, new Location(world("world"), 0, 64, 0, 0, 0)));
		if (online.contains(player)) {
			return name + " is already online";
		}
		online.add(player);
		callEvent(new PlayerJoinEvent(player));
		return null;
	}

	private String act(String[] words) {
		StandInPlayer player = player(words[0]);
		String[] rest = Arrays.copyOfRange(words, 2, words.length);
		if (words[1].startsWith("/")) {
			return command(player, words);
		}
		switch (words[1]) {
		case "says":
			AsyncPlayerChatEvent chat = new AsyncPlayerChatEvent(player, String.join(" ", rest));
			callEvent(chat);
			if (!chat.isCancelled()) {
				for (Player other : online) {
					other.sendMessage(String.format(chat.getFormat(), player.getName(), chat.getMessage()));
				}
			}
			return null;
		case "hits":
		case "shoots":
			StandInPlayer target = player(rest[0]);
			return outcome(new EntityDamageByEntityEvent(words[1].equals("hits") ? player : new StandInProjectile(player), target),
					target.getName() + " is hurt");
		case "splashes":
			List<LivingEntity> affected = new ArrayList<>();
			for (String name : rest) {
				affected.add(player(name));
			}
			return outcome(new PotionSplashEvent(new StandInProjectile(player), affected), "the potion reaches " + String.join(", ", rest));
		case "kills":
			StandInPlayer victim = player(rest[0]);
			victim.setKiller(player);
			callEvent(new PlayerDeathEvent(victim));
			return victim.getName() + " died";
		case "goes":
			World world = world(rest[0]);
			Location to = player.getLocation();
			player.teleport(new Location(world, Double.parseDouble(rest[1]), Double.parseDouble(rest[2]), Double.parseDouble(rest[3]), to.getYaw(), to.getPitch()));
			return null;
		case "where":
			Location at = player.getLocation();
			return player.getName() + " is in " + at.getWorld().getName() + " at " + at.getX() + " " + at.getY() + " " + at.getZ();
		default:
			return "unknown action " + words[1];
		}
	}

	/** Runs the /COMMAND in words[1], with the words after it, for the sender. */
	private String command(CommandSender sender, String[] words) {
		for (JavaPlugin plugin : plugins) {
			PluginCommand command = plugin.getCommand(words[1].substring(1));
			if (command != null) {
				// The boolean that execute returns is ignored, so a false from the executor sends
				// no usage text, as Bukkit would from plugin.yml.
				command.execute(sender, words[1].substring(1), Arrays.copyOfRange(words, 2, words.length));
				return null;
			}
		}
		return "unknown command " + words[1];
	}

	private String outcome(Event event, String done) {
		callEvent(event);
		return ((Cancellable) event).isCancelled() ? "cancelled" : done;
	}

	/** The online player of that name, or an IllegalArgumentException that names him. */
	private StandInPlayer player(String name) {
		StandInPlayer player = (StandInPlayer) getPlayer(name);
		if (player == null) {
			throw new IllegalArgumentException("no player " + name + " is online");
		}
		return player;
	}

	public boolean isOp(String name) {
		return ops.contains(name.toLowerCase());
	}

	/** The world of that name, made when it is new. */
	public World world(String name) {
		return worlds.computeIfAbsent(name, key -> () -> key);
	}

	@Override
	public String getVersion() {
		// A fixed text, not the game version that a real server reports.
		return "stand-in server 1.0";
	}

	@Override
	public PluginManager getPluginManager() {
		return this;
	}

	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return List.copyOf(online);
	}

	@Override
	public OfflinePlayer[] getOfflinePlayers() {
		return players.values().toArray(new OfflinePlayer[0]);
	}

	@Override
	public OfflinePlayer getOfflinePlayer(UUID id) {
		for (StandInPlayer player : players.values()) {
			if (player.getUniqueId().equals(id)) {
				return player;
			}
		}
		// Null for a UUID that never joined, where Bukkit gives an OfflinePlayer for any UUID.
		return null;
	}

	@Override
	public Player getPlayer(String name) {
		for (StandInPlayer player : online) {
			// Whole names only, case ignored; Bukkit's getPlayer also takes an online name that
			// starts with the given text.
			if (player.getName().equalsIgnoreCase(name)) {
				return player;
			}
		}
		return null;
	}

	@Override
	public World getWorld(String name) {
		return worlds.get(name);
	}

	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		// getMethods finds only public methods, so a non-public @EventHandler method is never
		// registered here, unlike in Bukkit.
		for (Method method : listener.getClass().getMethods()) {
			EventHandler handler = method.getAnnotation(EventHandler.class);
			// A one-parameter method whose type is no Event is skipped silently; Bukkit logs it as
			// invalid.
			if (handler != null && method.getParameterCount() == 1) {
				handlers.add(new Handler(listener, method, handler.priority(), handler.ignoreCancelled()));
			}
		}
		handlers.sort(Comparator.comparing(Handler::priority));
	}

	@Override
	public void callEvent(Event event) {
		for (Handler handler : handlers) {
			if (handler.method().getParameterTypes()[0].isInstance(event)
					&& !(handler.ignoreCancelled() && event instanceof Cancellable cancellable && cancellable.isCancelled())) {
				try {
					handler.method().invoke(handler.listener(), event);
				} catch (InvocationTargetException e) {
					// One listener's exception stops the remaining handlers and comes back from
					// handle as an error line, where Bukkit logs it and goes on.
					throw new IllegalStateException("a listener failed on " + event.getClass().getSimpleName(), e.getCause());
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				}
			}
		}
	}
}
