/*
 * Checks what enabling the plug-in, done once in StandIn's static setup, left in place: the files
 * under plugins/Clan, every message field of Main, the help pages, the admin permission, reloading
 * language.yml and the metrics posts. Tests that edit language.yml or metrics.yml write the
 * original text back.
 */
package me.multi.clansystem;

import static me.multi.clansystem.StandIn.P;
import static me.multi.clansystem.StandIn.POSTS;
import static me.multi.clansystem.StandIn.fresh;
import static me.multi.clansystem.StandIn.got;
import static me.multi.clansystem.StandIn.op;
import static me.multi.clansystem.StandIn.play;
import static me.multi.clansystem.StandIn.read;
import static me.multi.clansystem.StandIn.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.List;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import me.multi.clansystem.main.Main;
import me.multi.clansystem.metrics.Metrics;

import org.bukkit.configuration.file.YamlConfiguration;
import org.junit.Test;

public class EnableTest {

	@Test
	public void enableWritesTheFilesAndLoadsEveryMessage() throws Exception {
		assertTrue(read("language.yml").startsWith("# ####"));
		YamlConfiguration level = YamlConfiguration.loadConfiguration(new File("plugins/Clan/level.yml"));
		// Level 10 needs 25000 kills, the threshold that ListenerTest also checks through
		// ClanLevel.
		assertEquals("&3&l", level.getString("Level.10.Prefix"));
		assertEquals(25000, level.getInt("Level.10.Kills"));
		for (String file : new String[] { "clan.yml", "settings.yml", "names.yml" }) {
			assertTrue(file, new File("plugins/Clan", file).isFile());
		}
		// readConfig stops at the first key that language.yml lacks, so every message field is set
		// (but KICK_PLAYER, which nothing reads or uses).
		for (Field field : Main.class.getFields()) {
			// getFields gives only public fields; field.get reads instance fields from the enabled
			// plug-in, and static ones ignore that argument.
			if (field.getType() == String.class && !field.getName().equals("KICK_PLAYER")) {
				assertNotNull(field.getName(), field.get(Main.getInstance()));
			}
		}
	}

	@Test
	public void helpPagesAndTheAdminPageOnlyWithPermission() {
		String p = op();
		// plain joins without being made op, so he lacks the admin permission.
		String plain = fresh();
		play("join " + plain);
		play(p + " /clan");
		List<String> first = got(p);
		assertTrue(first.contains(P + "§a- Page §71/2 - Next Page? /clan 2"));
		play(p + " /clan 1");
		assertEquals(first, got(p));
		play(p + " /clan 2");
		assertTrue(got(p).contains(P + "§a- # §7>> §aChat with your clan-members"));
		play(p + " /clan info");
		assertTrue(got(p).contains("§aVersion: §71.6"));
		play(p + " /clan admin");
		assertTrue(got(p).contains(P + "§a- /clan reload §7>> §aReload Language-Config"));
		play(plain + " /clan admin");
		assertEquals(List.of(P + "§4No Permissions..."), got(plain));
		// The console's /clan gets no answer from the server itself.
		assertNull(play("console /clan"));
	}

	@Test
	public void reloadUsesAnEditedTextAndBringsBackADeletedKey() throws Exception {
		String p = op();
		String language = read("language.yml");
		// The edit changes the reload message and deletes the indented Spy_On line together with
		// its line break.
		write("language.yml", language.replace("Reload complete", "Reloaded").replaceAll("\n    Spy_On: [^\n]*", ""));
		play(p + " /clan reload");
		play(p + " /clan reload");
		play(p + " /clan spy");
		play(p + " /clan spy");
		// The first reload still answers with the old text, so its confirmation uses the messages
		// held before that reload; spy still answers with the default text though its key was
		// deleted.
		assertEquals(List.of(P + "§aReload complete", P + "§aReloaded", P + "§7Clan-Spy §aenabled", P + "§7Clan-Spy §adisabled"), got(p));
		assertTrue(read("language.yml").contains("Spy_On: '&7Clan-Spy &aenabled'"));
		write("language.yml", language);
		play(p + " /clan reload");
	}

	@Test
	public void metricsPostNameVersionPlayersAndTheKeptServerId() throws Exception {
		op();
		String id = YamlConfiguration.loadConfiguration(new File("plugins/Clan/metrics.yml")).getString("server-id");
		// The post sent on enabling, before any player joined, counts 0 players and carries the
		// kept id.
		assertTrue(StandIn.FIRST_POST, StandIn.FIRST_POST.matches("plugin=Clan&version=1\\.6&server=.+&players=0&id=" + id));
		// The new Metrics reads the same metrics.yml and sends at once; its count equals the
		// online players, at least the one op() joined.
		new Metrics(Main.getInstance()).start();
		String post = POSTS.poll(10, TimeUnit.SECONDS);
		assertTrue(post, post.endsWith("&players=" + StandIn.SERVER.getOnlinePlayers().size() + "&id=" + id));
	}

	@Test
	public void aMetricsSendWithNoServerThereIsLogged() throws Exception {
		String metrics = read("metrics.yml");
		int port;
		// The port was free a moment ago and now has no listener, so the send fails to connect.
		try (ServerSocket closed = new ServerSocket(0)) {
			port = closed.getLocalPort();
		}
		write("metrics.yml", metrics.replaceAll("address: .*", "address: http://127.0.0.1:" + port + "/"));
		LinkedBlockingQueue<LogRecord> logged = new LinkedBlockingQueue<>();
		Handler handler = new Handler() {
			@Override
			public void publish(LogRecord record) {
				logged.add(record);
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		};
		Logger logger = Logger.getLogger("Clan");
		// The warning is expected on the logger named Clan, the one the plug-in's getLogger gives
		// here.
		logger.addHandler(handler);
		try {
			new Metrics(Main.getInstance()).start();
			// poll waits up to 10 seconds; if nothing is logged, record is null and the test
			// fails.
			LogRecord record = logged.poll(10, TimeUnit.SECONDS);
			assertTrue(record.getMessage(), record.getMessage().startsWith("Metrics not sent to http://127.0.0.1:" + port));
		} finally {
			logger.removeHandler(handler);
			write("metrics.yml", metrics);
		}
	}
}
