/*
 * Plays chat, hit, shot, splash, kill and join lines in the server and checks how the plug-in's
 * listeners answer. They add the clan prefix to chat and carry # clan chat. They cancel damage
 * between clanmates except in worlds added with /clan world add. They count kills and deaths per
 * clan, with the level following the kills, and map names to UUIDs in names.yml. The level
 * thresholds are also checked directly through ClanSystem.cfg and ClanLevel.
 */
package me.multi.clansystem;

import static me.multi.clansystem.StandIn.P;
import static me.multi.clansystem.StandIn.fresh;
import static me.multi.clansystem.StandIn.got;
import static me.multi.clansystem.StandIn.leader;
import static me.multi.clansystem.StandIn.member;
import static me.multi.clansystem.StandIn.op;
import static me.multi.clansystem.StandIn.play;
import static me.multi.clansystem.StandIn.read;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.List;

import me.multi.clansystem.util.ClanLevel;
import me.multi.clansystem.util.ClanSystem;

import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.EventPriority;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.junit.Test;

public class ListenerTest {

	@Test
	public void aMembersChatLineStartsWithTheLevelColourAndTheClanName() {
		String clan = fresh();
		String a = leader(clan);
		play(a + " says hello all");
		// At level 1 the clan name is coloured §b; the usual chat line follows after §r.
		assertEquals(List.of("§b" + clan + " §8* §r<" + a + "> hello all"), got(a));
	}

	@Test
	public void aHashMessageReachesOnlyTheClanButStaysPublicForTheClanless() {
		String a = leader(fresh());
		String b = member(a);
		String outsider = op();
		play(b + " says #meet at base");
		assertEquals(List.of(P + "§a" + b + " §8>> §ameet at base"), got(a));
		assertEquals(List.of(P + "§a" + b + " §8>> §ameet at base"), got(b));
		assertEquals(List.of(), got(outsider));
		play(outsider + " says #open");
		// A clanless player's # line goes to public chat unchanged, # included.
		assertEquals(List.of("<" + outsider + "> #open"), got(a));
	}

	@Test
	public void clanmatesCannotHitOrShootEachOtherButOthersAreHurt() {
		String a = leader(fresh());
		String b = member(a);
		String other = leader(fresh());
		assertEquals("cancelled", play(a + " hits " + b));
		assertEquals("cancelled", play(a + " shoots " + b));
		assertEquals(other + " is hurt", play(a + " hits " + other));
		assertEquals(other + " is hurt", play(a + " shoots " + other));
	}

	@Test
	public void aSplashOnAClanmateIsCancelled() {
		String a = leader(fresh());
		String b = member(a);
		String other = op();
		assertEquals("the potion reaches " + other, play(a + " splashes " + other));
		// One clanmate among the targets cancels the whole splash, so other is not reached either.
		assertEquals("cancelled", play(a + " splashes " + other + " " + b));
	}

	@Test
	public void aListedDamageWorldLetsHitsShotsAndSplashesThrough() {
		String a = leader(fresh());
		String b = member(a);
		String world = fresh();
		play(a + " /clan world add " + world);
		play(a + " goes " + world + " 0 64 0");
		play(b + " goes " + world + " 1 64 0");
		assertEquals(b + " is hurt", play(a + " hits " + b));
		assertEquals(b + " is hurt", play(a + " shoots " + b));
		assertEquals("the potion reaches " + b, play(a + " splashes " + b));
		String guarded = op();
		play(guarded + " goes " + world + " 2 64 0");
		// Protection stays registered for the rest of the run but touches only the guarded name,
		// which fresh never gives again; the cancelled hit shows that a listed world does not undo
		// another listener's cancellation.
		StandIn.SERVER.registerEvents(new Protection(guarded), null);
		assertEquals("cancelled", play(a + " hits " + guarded));
		play(a + " /clan world remove " + world);
		// Once the world is removed, clanmates are protected again.
		assertEquals("cancelled", play(a + " hits " + b));
	}

	/** Another plug-in's listener, which keeps one player from all damage. */
	public static class Protection implements Listener {

		private final String name;

		Protection(String name) {
			this.name = name;
		}

		@EventHandler(priority = EventPriority.LOWEST)
		public void protect(EntityDamageByEntityEvent e) {
			// Keeps any cancellation already made and adds one for the named player; the cast
			// assumes every damaged entity is a player.
			e.setCancelled(e.isCancelled() || ((Player) e.getEntity()).getName().equals(name));
		}
	}

	@Test
	public void aKillCountsForTheKillersClanAndADeathForTheVictimsAndTheLevelFollows() {
		String clan = fresh();
		String victims = fresh();
		String a = leader(clan);
		String b = leader(victims);
		play(a + " kills " + b);
		play(a + " /clan stats " + victims);
		// subList(3, 5) picks the Kills and Tode lines of the eight-line answer: the victims' clan
		// counts one death and no kill.
		assertEquals(List.of("§7>> §aKills: §70", "§7>> §aTode: §71"), got(a).subList(3, 5));
		for (int i = 1; i < 50; i++) {
			play(a + " kills " + b);
		}
		play(a + " /clan stats");
		assertEquals(List.of("§7>> §aKills: §750", "§7>> §aTode: §70"), got(a).subList(3, 5));
		play(a + " says gg");
		// At 50 kills the clan reaches level 2, and its chat colour becomes §a.
		assertTrue(got(a).get(0).startsWith("§a" + clan + " "));
	}

	@Test
	public void theLevelIsTheLastWhoseThresholdIsReached() {
		String clan = fresh();
		// Each pair is kills and expected level: 49 stays at 1, 50 reaches 2, and nothing goes
		// past level 10.
		int[][] killsAndLevel = { { 0, 1 }, { 49, 1 }, { 50, 2 }, { 24999, 9 }, { 25000, 10 }, { 99999, 10 } };
		for (int[] pair : killsAndLevel) {
			ClanSystem.cfg.set("Clan." + clan + ".Kills", pair[0]);
			assertEquals("kills " + pair[0], pair[1], ClanLevel.getClanLevel(clan));
		}
		// Setting null drops the clan's section, which no command created.
		ClanSystem.cfg.set("Clan." + clan, null);
	}

	@Test
	public void joinMapsTheLowerCasedNameToTheUuid() throws Exception {
		String name = "Mixed" + fresh();
		play("join " + name);
		String uuid = StandIn.SERVER.getPlayer(name).getUniqueId().toString();
		// The key is the lower-cased name, one section deep with two spaces of indentation, and
		// the value is the UUID.
		assertTrue(read("names.yml").contains("  " + name.toLowerCase() + ": " + uuid + "\n"));
	}
}
