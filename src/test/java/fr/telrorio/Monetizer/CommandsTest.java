/*
 * Tests the plug-in's commands by running console and player lines on the test server: the
 * /monetizer help and error texts for each permission set, the personal /ad link and its one-hour
 * wait, a configured AdCommand, and the TimeUtils.timeBetween format. Expected texts are built
 * from text.yml through ConfigManager.getText, so they follow whatever that file holds after
 * enable.
 */
package fr.telrorio.Monetizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.utils.TimeUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import org.junit.Test;

public class CommandsTest extends PluginTest {

	/**
	 * Builds one help line as the HelpPattern text lays it out, with the command and description
	 * put in its %command% and %description% slots.
	 */
	private static String line(String command, String description) {
		return ConfigManager.getText("HelpPattern").replace("%command%", command).replace("%description%", description);
	}

	/**
	 * Formats the time MINUTES minutes before now in the HH:mm:ss dd/MM/yyyy form that the last
	 * field holds; ago(61), for example, gives a time just over an hour back.
	 */
	private static String ago(long minutes) {
		return new SimpleDateFormat("HH:mm:ss dd/MM/yyyy").format(new Date(System.currentTimeMillis() - TimeUnit.MINUTES.toMillis(minutes)));
	}

	@Test
	public void monetizerAloneOrUnknown() throws Exception {
		enable();
		// The console needs no permission: the bare command answers BasicHelp and an unknown
		// subcommand answers WrongCommand.
		assertTrue(run("monetizer").contains(say("BasicHelp")));
		assertTrue(run("monetizer what").contains(say("WrongCommand")));
		run("join Steve", "join Alex monetizer.help");
		// A player without monetizer.help gets NoPermission even for the bare command.
		assertTrue(run("chat Steve /monetizer").contains("[Steve] " + say("NoPermission")));
		assertTrue(run("chat Alex /monetizer").contains("[Alex] " + say("BasicHelp")));
		assertTrue(run("chat Alex /monetizer what").contains("[Alex] " + say("WrongCommand")));
	}

	@Test
	public void helpListsTheCommandsEachSenderMayUse() throws Exception {
		enable();
		String only = ConfigManager.getText("PlayerOnly");
		String console = run("monetizer help");
		// On the console every command is listed, and those a console can't run carry the
		// PlayerOnly text after their description; each help line ends in §r and a line break.
		assertTrue(console.contains(line("/monetizer help", ConfigManager.getText("HelpDescription")) + "§r\n"));
		assertTrue(console.contains(line("/monetizer manage", ConfigManager.getText("ManageDescription") + only)));
		assertTrue(console.contains(line("/ad", ConfigManager.getText("AdDescription") + only)));
		// With no config.yml written, the AdCommand is /reward, listed with the AdcDescription
		// text.
		assertTrue(console.contains(line("/reward", ConfigManager.getText("AdcDescription") + only)));
		run("join Steve monetizer.help", "join Alex monetizer.help monetizer.manage", "join Bob");
		String steve = run("chat Steve /monetizer help");
		// A player sees only what their permissions allow: manage is left out without
		// monetizer.manage, and PlayerOnly is not added for players.
		assertFalse(steve.contains("/monetizer manage"));
		assertTrue(steve.contains(line("/reward", ConfigManager.getText("AdcDescription"))));
		assertTrue(run("chat Alex /monetizer help").contains(line("/monetizer manage", ConfigManager.getText("ManageDescription")) + "§r\n"));
		assertTrue(run("chat Bob /monetizer help").contains("[Bob] " + say("NoPermission")));
	}

	@Test
	public void adGivesAPersonalLinkUntilTheReward() throws Exception {
		enable();
		run("join Steve op");
		// Until an owner is set, /ad refuses with NoOwner, even for an operator.
		assertTrue(run("chat Steve /ad").contains("[Steve] " + say("NoOwner")));
		claim("Steve");
		String link = link(run("chat Steve /ad"));
		assertNotNull(link);
		// The link carries the player's uuid, the viewID stored for them and t=n, where the menu's
		// test link has t=y.
		assertTrue(link.startsWith("https://adviews.example/monetizer/view?u=" + uuid("Steve") + "&v=" + field("Steve", "viewID") + "&t=n"));
		// A second /ad before the reward prints the same link, so the stored viewID is kept.
		assertEquals(link, link(run("chat Steve /ad")));
		// Opening the link marks the ad watched, and 600 ticks, 30 seconds at 20 ticks a second,
		// let the reward check run.
		assertEquals(200, open(link));
		tick(600);
		String wait = run("chat Steve /ad");
		// Right after the reward the hour's wait has just begun, so the time left reads 59m and
		// some seconds; timeBetween leaves out the zero hours.
		assertTrue(wait.contains("[Steve] " + say("AdWait").split("%time%")[0] + "59m "));
		assertTrue(wait.contains("closes"));
		// The console gets NoConsole for /ad.
		assertTrue(run("ad").contains(say("NoConsole")));
	}

	@Test
	public void theConfiguredAdCommandRunsAsAd() throws Exception {
		// /watch differs from /ad, so regeneration keeps it as the AdCommand.
		write("config.yml", "AdCommand: \"/watch\"\n");
		enable();
		claim("Steve");
		String printed = run("chat Steve /watch");
		// /watch prints the same link as /ad and never reaches the server, while /reward, no
		// longer the AdCommand, runs there as a plain command.
		assertEquals(link(run("chat Steve /ad")), link(printed));
		assertFalse(printed.contains("Server runs"));
		assertTrue(run("chat Steve /reward").contains("Server runs: reward"));
	}

	@Test
	public void aNewAdAndTheJoinGreetingWaitAnHour() throws Exception {
		enable();
		claim("Steve");
		run("join Alex");
		// The ticks let the join tasks finish before the test rewrites last.
		tick(3);
		set("Alex", "last", ago(59));
		// With last 59 minutes back, rejoining gives no Join greeting and /ad still answers
		// AdWait.
		run("quit Alex", "join Alex");
		assertFalse(tick(3).contains(say("Join")));
		assertTrue(run("chat Alex /ad").contains(say("AdWait").split("%time%")[0]));
		set("Alex", "last", ago(61));
		// At 61 minutes back, both the greeting and a new link return, so the wait ends at the
		// hour.
		run("quit Alex", "join Alex");
		assertTrue(tick(3).contains("[Alex] " + say("Join")));
		assertNotNull(link(run("chat Alex /ad")));
	}

	@Test
	public void timeBetweenLeavesOutZeroHoursAndMinutes() {
		// timeBetween leaves out only zero hours or minutes: 3723000 ms is 1h 2m 3s, 3605000 ms
		// has no minutes and gives 1h 5s, and 999 ms rounds down to 0s, since seconds stay even at
		// zero.
		assertEquals("1h 2m 3s", TimeUtils.timeBetween(new Date(0), new Date(3723000)));
		assertEquals("1h 5s", TimeUtils.timeBetween(new Date(0), new Date(3605000)));
		assertEquals("0s", TimeUtils.timeBetween(new Date(0), new Date(999)));
	}
}
