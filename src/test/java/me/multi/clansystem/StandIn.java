package me.multi.clansystem;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.bukkit.entity.Player;

import standin.StandInPlayer;
import standin.StandInServer;

/**
 * Enables the plug-in once, from target/classes, as the stand-in server enables a jar, with its
 * metrics pointed at a listener on 127.0.0.1; then plays lines in that server.
 */
final class StandIn {

	static final String P = "§7[§aMultiClan§7] ";
	static final BlockingQueue<String> POSTS;
	static final StandInServer SERVER;
	/** What the plug-in's metrics posted on enabling, before any player joined. */
	static final String FIRST_POST;
	private static int count;

	static {
		try {
			delete(new File("plugins"));
			// Not a lambda and no static field of this class: the handler must run while this
			// class is still being initialised, waiting for the post sent on enabling.
			BlockingQueue<String> posts = new LinkedBlockingQueue<>();
			HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			http.createContext("/", new HttpHandler() {
				@Override
				public void handle(HttpExchange exchange) throws IOException {
					posts.add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
					exchange.sendResponseHeaders(200, -1);
					exchange.close();
				}
			});
			POSTS = posts;
			http.start();
			write("metrics.yml", "address: http://127.0.0.1:" + http.getAddress().getPort() + "/\n");
			SERVER = new StandInServer();
			SERVER.load(new File("../classes"));
			FIRST_POST = POSTS.poll(10, TimeUnit.SECONDS);
		} catch (Exception e) {
			throw new ExceptionInInitializerError(e);
		}
	}

	private StandIn() {
	}

	/** A new name each call, so that tests share no player or clan. */
	static String fresh() {
		return "T" + ++count;
	}

	/** A new player, joined and made op (a non-op has no permission). */
	static String op() {
		String name = fresh();
		play("join " + name);
		play("op " + name);
		return name;
	}

	/** A new op who leads a new clan; gives his name. */
	static String leader(String clan) {
		String name = op();
		play(name + " /clan create " + clan);
		clear();
		return name;
	}

	/** A new op who joins the clan that leader leads; gives his name. */
	static String member(String leader) {
		String name = op();
		play(leader + " /clan invite " + name);
		play(name + " /clan accept");
		clear();
		return name;
	}

	/** Plays one line in the server; gives the server's own answer, or null. */
	static String play(String line) {
		return SERVER.handle(line);
	}

	/** What the online player received since the last call. */
	static List<String> got(String name) {
		List<String> received = ((StandInPlayer) SERVER.getPlayer(name)).received;
		List<String> copy = new ArrayList<>(received);
		received.clear();
		return copy;
	}

	/** Forgets what every online player received. */
	static void clear() {
		for (Player player : SERVER.getOnlinePlayers()) {
			((StandInPlayer) player).received.clear();
		}
	}

	static String read(String file) throws IOException {
		return Files.readString(Path.of("plugins/Clan", file));
	}

	static void write(String file, String text) throws IOException {
		Files.createDirectories(Path.of("plugins/Clan"));
		Files.writeString(Path.of("plugins/Clan", file), text);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		for (File child : children == null ? new File[0] : children) {
			delete(child);
		}
		file.delete();
	}
}
