package me.multi.clansystem.metrics;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

import org.bukkit.configuration.file.FileConfiguration;
import org.bukkit.configuration.file.YamlConfiguration;
import org.bukkit.plugin.Plugin;

/**
 * Reports how the plug-in is used: its name and version, the server's version, the number of
 * players online and this server's id, posted to the collection address of metrics.yml.
 */
public class Metrics {

	private static final long INTERVAL = 30 * 60 * 1000L;

	private final Plugin plugin;
	private final String address;
	private final String serverId;

	/**
	 * Reads plugins/<plug-in>/metrics.yml and writes it back with the keys it lacks: address, and
	 * server-id, made once and kept.
	 */
	public Metrics(Plugin plugin) throws IOException {
		this.plugin = plugin;
		File file = new File("plugins/" + plugin.getDescription().getName(), "metrics.yml");
		FileConfiguration cfg = YamlConfiguration.loadConfiguration(file);
		cfg.options().copyDefaults(true);
		cfg.addDefault("address", "http://localhost:8790/");
		cfg.addDefault("server-id", UUID.randomUUID().toString());
		cfg.save(file);
		this.address = cfg.getString("address");
		this.serverId = cfg.getString("server-id");
	}

	/**
	 * Sends at once and then every 30 minutes, in a background thread. A failed send is logged
	 * and tried again at the next round.
	 */
	public void start() {
		new Timer("Metrics", true).scheduleAtFixedRate(new TimerTask() {
			@Override
			public void run() {
				try {
					send();
				} catch (Exception e) {
					plugin.getLogger().warning("Metrics not sent to " + address + ": " + e);
				}
			}
		}, 0, INTERVAL);
	}

	private void send() throws IOException {
		String data = "plugin=" + encode(plugin.getDescription().getName())
				+ "&version=" + encode(plugin.getDescription().getVersion())
				+ "&server=" + encode(plugin.getServer().getVersion())
				+ "&players=" + plugin.getServer().getOnlinePlayers().size()
				+ "&id=" + encode(serverId);
		HttpURLConnection connection = (HttpURLConnection) new URL(address).openConnection();
		connection.setRequestMethod("POST");
		connection.setConnectTimeout(10000);
		connection.setReadTimeout(10000);
		connection.setDoOutput(true);
		connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
		try (OutputStream out = connection.getOutputStream()) {
			out.write(data.getBytes(StandardCharsets.UTF_8));
		}
		int code = connection.getResponseCode();
		connection.disconnect();
		if (code / 100 != 2) {
			throw new IOException("the server answered " + code);
		}
	}

	private static String encode(String text) {
		return URLEncoder.encode(text, StandardCharsets.UTF_8);
	}
}
