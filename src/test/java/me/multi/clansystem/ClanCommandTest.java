/*
 * Drives /clan subcommands as op players through StandIn.play and checks exactly what each player
 * received and what was saved under plugins/Clan. Names from fresh keep tests from sharing players
 * or clans. Because got empties a player's inbox, each assertion sees only what arrived since that
 * player's last got or the last clear. The member-limit test writes language.yml back and reloads
 * in a finally block.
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
import static me.multi.clansystem.StandIn.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.List;

import org.junit.Test;

public class ClanCommandTest {

	private static final String NOT_IN_CLAN = P + "§4You aren't member of any clan";
	private static final String NOT_LEADER = P + "§4You must to be the leader";

	@Test
	public void createStoresTheClanWithItsLeader() throws Exception {
		String a = op();
		String clan = fresh();
		play(a + " /clan create " + clan);
		assertEquals(List.of(P + "§aYou created §7" + clan + " §asucessfully"), got(a));
		// Four spaces of indentation place the leader's name two sections deep in clan.yml, inside
		// the new clan's own section.
		assertTrue(read("clan.yml").contains("    LeiterName: " + a + "\n"));
		play(a + " /clan create " + fresh());
		assertEquals(List.of(P + "§4You are already member of a clan"), got(a));
		String b = op();
		play(b + " /clan create " + clan);
		assertEquals(List.of(P + "§4The clan already exists"), got(b));
	}

	@Test
	public void clanNamesFromMinTagToMaxTagOfLettersDigitsUnderscoreAndHyphen() {
		String a = op();
		// All five are refused, so a stays clanless and each name is judged anew, the refusals
		// arriving in this order: "x" has one character, "Nine_ch-9" has nine, and "a.b", "ab!"
		// and "äb" hold a dot, a bang and a non-ASCII letter.
		for (String name : new String[] { "x", "Nine_ch-9", "a.b", "ab!", "äb" }) {
			play(a + " /clan create " + name);
		}
		assertEquals(List.of(P + "§4The clan-name is too short", P + "§4This clan-name is too long",
				P + "§4Please don't use special characters", P + "§4Please don't use special characters",
				P + "§4Please don't use special characters"), got(a));
		// A new op is needed for each success, since creating a clan makes its founder a member;
		// "x-" with two characters and "Eight_c8" with eight pass, the bounds under the written
		// settings.
		for (String name : new String[] { "x-", "Eight_c8" }) {
			String b = op();
			play(b + " /clan create " + name);
			assertEquals(List.of(P + "§aYou created §7" + name + " §asucessfully"), got(b));
		}
	}

	@Test
	public void deleteTellsEveryOnlineMemberAndFreesThem() {
		String clan = fresh();
		String a = leader(clan);
		String b = member(a);
		play(a + " /clan delete");
		// The leader gets his confirmation first, then the notice sent to the clan's online
		// members, which include him.
		assertEquals(List.of(P + "§aYou deleted the clan §7" + clan, P + "§aYour §7clan §awas §7deleted"), got(a));
		assertEquals(List.of(P + "§aYour §7clan §awas §7deleted"), got(b));
		// Both are refused as clanless, so the delete freed leader and member alike.
		play(a + " /clan leave");
		play(b + " /clan leave");
		assertEquals(List.of(NOT_IN_CLAN), got(a));
		assertEquals(List.of(NOT_IN_CLAN), got(b));
	}

	@Test
	public void onlyTheLeaderDeletesSetsTheBaseAndKicks() {
		String a = leader(fresh());
		String b = member(a);
		String c = member(a);
		for (String line : new String[] { "delete", "setbase", "kick " + c }) {
			play(b + " /clan " + line);
		}
		assertEquals(List.of(NOT_LEADER, NOT_LEADER, NOT_LEADER), got(b));
		// Three members, leader included, and a clan that still answers show that neither b's
		// delete nor his kick of c took effect.
		play(c + " /clan stats");
		assertTrue(got(c).contains("§7>> §aMember-Count: §73"));
	}

	@Test
	public void inviteTellsBoth() {
		String clan = fresh();
		String a = leader(clan);
		String b = op();
		play(a + " /clan invite " + b);
		assertEquals(List.of(P + "§aYou have invited §7" + b), got(a));
		// The exact list shows that joining and being made op left b's inbox empty; two blank
		// lines frame the invitation.
		assertEquals(List.of("", P + "§7>> §aYou were invited to the clan §7" + clan, P + "§7>> §a/clan accept",
				P + "§7>> §a/clan deny", ""), got(b));
	}

	@Test
	public void inviteRefusals() {
		String a = leader(fresh());
		String b = op();
		String inClan = leader(fresh());
		play(a + " /clan invite " + b);
		got(a);
		// These are refused in order: a name that never joined, a himself, the leader of another
		// clan, and b, invited a second time.
		play(a + " /clan invite " + fresh());
		play(a + " /clan invite " + a);
		play(a + " /clan invite " + inClan);
		play(a + " /clan invite " + b);
		play(b + " /clan invite " + a);
		assertEquals(List.of(P + "§4This Player is offline", P + "§4You can't target yourself",
				P + "§4The other player is already member of a clan", P + "§4You have already invited this player"), got(a));
		// Index 5, because indices 0 to 4 hold the five-line invitation from the first invite.
		assertEquals(NOT_IN_CLAN, got(b).get(5));
	}

	@Test
	public void acceptJoinsTheInvitersClan() {
		String a = leader(fresh());
		String b = op();
		play(a + " /clan invite " + b);
		StandIn.clear();
		play(b + " /clan accept");
		assertEquals(List.of(P + "§aThe player §7" + b + " §ahas joined the clan"), got(a));
		assertEquals(List.of(P + "§aThe player §7" + b + " §ahas joined the clan"), got(b));
	}

	@Test
	public void acceptRefusedWithoutInviteInAClanOrWhenTheClanIsFull() throws Exception {
		String a = leader(fresh());
		String b = member(a);
		String c = op();
		play(c + " /clan accept");
		// b, made a member by member(a), is already in a clan.
		play(b + " /clan accept");
		assertEquals(List.of(P + "§4You are not invited"), got(c));
		assertEquals(List.of(P + "§4You are already member of a clan"), got(b));
		String gone = leader(fresh());
		play(gone + " /clan invite " + c);
		play(gone + " /clan delete");
		got(c);
		play(c + " /clan accept");
		play(c + " /clan deny");
		// The deny still finds the invite, so the failed accept kept it.
		assertEquals(List.of(P + "§4The clan didn't exists", P + "§aYou didn't accept the §7invite"), got(c));
		String language = read("language.yml");
		// The replace works only while language.yml holds exactly "Max_Members: 10"; with a limit
		// of 2, the clan of a and b is full.
		write("language.yml", language.replace("Max_Members: 10", "Max_Members: 2"));
		play(a + " /clan reload");
		try {
			play(a + " /clan invite " + c);
			got(c);
			play(c + " /clan accept");
			assertEquals(List.of(P + "§4This clan has reached the player limit"), got(c));
		} finally {
			write("language.yml", language);
			play(a + " /clan reload");
		}
	}

	@Test
	public void denyTellsTheInviterAndDropsTheInvite() {
		String a = leader(fresh());
		String b = op();
		play(b + " /clan deny");
		assertEquals(List.of(P + "§4You are not invited"), got(b));
		play(a + " /clan invite " + b);
		got(a);
		got(b);
		play(b + " /clan deny");
		// The deny dropped the invite, so accept is now refused.
		play(b + " /clan accept");
		assertEquals(List.of(P + "§aThe Player §7" + b + " §adidn't accept the invite"), got(a));
		assertEquals(List.of(P + "§aYou didn't accept the §7invite", P + "§4You are not invited"), got(b));
	}

	@Test
	public void leaveTellsTheClanAndTheLeaderIsRefused() {
		String a = leader(fresh());
		String b = member(a);
		play(b + " /clan leave");
		assertEquals(List.of(P + "§aThe player §7" + b + " §aleft the clan"), got(a));
		assertEquals(List.of(P + "§aThe player §7" + b + " §aleft the clan"), got(b));
		play(a + " /clan leave");
		assertEquals(List.of(P + "§4Use /clan delete"), got(a));
	}

	@Test
	public void kickByNameAnOfflineMemberToo() throws Exception {
		String a = leader(fresh());
		String b = member(a);
		String c = member(a);
		String d = op();
		play("quit " + c);
		// The upper-cased name still matches the offline member, and the notice names him in lower
		// case.
		play(a + " /clan kick " + c.toUpperCase());
		assertEquals(List.of(P + "§aThe player §7" + c.toLowerCase() + " §awas kicked from the clan"), got(b));
		play("join " + c);
		// Back online, c is clanless, so the kick applied while he was away.
		play(c + " /clan leave");
		assertEquals(List.of(NOT_IN_CLAN), got(c));
		play(a + " /clan kick " + b);
		assertEquals(List.of(P + "§aYou were §7kicked §afrom your clan"), got(b));
		got(a);
		// These are refused in order: a himself, d, who is online but clanless, and a name that
		// never joined.
		play(a + " /clan kick " + a);
		play(a + " /clan kick " + d);
		play(a + " /clan kick " + fresh());
		assertEquals(List.of(P + "§4You can't target yourself", P + "§4The Player isn't member of your clan",
				P + "§4This player wasn't on this server"), got(a));
	}

	@Test
	public void theLeaderSetsTheBaseAndAMemberIsMovedThere() {
		String a = leader(fresh());
		String b = member(a);
		play(b + " /clan base");
		assertEquals(List.of(P + "§4Your clan have not a clan-base"), got(b));
		play(a + " goes " + fresh() + " 10 70 -20");
		play(a + " /clan setbase");
		assertEquals(List.of(P + "§aYou placed your §7clan-base point"), got(a));
		play(b + " /clan base");
		assertEquals(List.of(P + "§aYou were teleported to your §7clan-base"), got(b));
		// The where answers differ only in the player's name, so b now stands where a set the
		// base.
		assertEquals(play(a + " where").replace(a, b), play(b + " where"));
	}

	@Test
	public void statsOfTheOwnClanAndOfAClanByName() {
		String clan = fresh();
		String a = leader(clan);
		member(a);
		// A stats answer has eight lines without the P prefix; a new clan of two has no kills, no
		// deaths and level 1.
		List<String> stats = List.of("", "§7>> §aClan: §7" + clan, "", "§7>> §aKills: §70", "§7>> §aTode: §70",
				"§7>> §aMember-Count: §72", "§7>> §aClan-Level: §71", "");
		play(a + " /clan stats");
		assertEquals(stats, got(a));
		String other = op();
		play(other + " /clan stats " + clan);
		play(other + " /clan stats " + fresh());
		List<String> got = got(other);
		// Stats by name repeat those eight lines, and an unknown name adds one unprefixed refusal.
		assertEquals(stats, got.subList(0, 8));
		assertEquals(List.of("§4The clan didn't exists"), got.subList(8, got.size()));
	}

	@Test
	public void aSpyGetsEveryClanMessageUntilHeTogglesOff() {
		String a = leader(fresh());
		String spy = op();
		play(spy + " /clan spy");
		play(a + " says #plan");
		play(spy + " /clan spy");
		play(a + " says #more");
		// The clanless spy gets a's # message, coloured §c, only between his two toggles.
		assertEquals(List.of(P + "§7Clan-Spy §aenabled", P + "§c" + a + " §8>> §cplan", P + "§7Clan-Spy §adisabled"), got(spy));
	}

	@Test
	public void worldAddAndRemoveAreSaved() throws Exception {
		String a = op();
		String world = fresh();
		play(a + " /clan world add " + world);
		assertEquals(List.of(P + "§aYou added the world §7" + world), got(a));
		// The world is saved as an item of a YAML list in settings.yml.
		assertTrue(read("settings.yml").contains("- " + world + "\n"));
		play(a + " /clan world remove " + world);
		assertEquals(List.of(P + "§aYou removed the world §7" + world), got(a));
		assertFalse(read("settings.yml").contains("- " + world + "\n"));
	}
}
