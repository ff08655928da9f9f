/*
 * Tests the plug-in's timed tasks by running server ticks: the join notices and greeting, the
 * reward that follows a watched ad, the owner's share of clicks, the AutoMessage period and the
 * bStats clicks chart. Ticks are counted at 20 a second.
 */
package fr.telrorio.Monetizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import fr.telrorio.Monetizer.managers.ConfigManager;

import java.lang.reflect.Constructor;
import java.net.ServerSocket;
import java.util.concurrent.Callable;

import org.bstats.charts.SingleLineChart;
import org.junit.Test;

public class SchedulerTest extends PluginTest {

	/**
	 * The reward check of every 30 seconds, after PLAYER's ad is watched.
	 */
	private String reward(String player) throws Exception {
		set(player, "ad", "true");
		// 600 ticks make one full check period, as the 599 and 2 ticks of rewardForAWatchedAd
		// show, so each call gives one reward.
		return tick(600);
	}

	@Test
	public void joinNoticesAndGreeting() throws Exception {
		enable();
		run("join Alex monetizer.manage.owner");
		// A holder of monetizer.manage.owner is told, on joining, that no owner is set.
		assertTrue(tick(3).contains("[Alex] " + say("NoOwner")));
		claim("Steve");
		// A stale OwnerName is replaced by the owner's current name when they join again.
		ConfigManager.modify("config.yml", "OwnerName", "\"Old\"");
		run("quit Steve", "join Steve op");
		assertEquals("Steve", plugin.getConfig().getString("OwnerName"));
		// While an update is known, holders of monetizer.update are told at join along with the
		// Join greeting; with JoinMessage false, nothing is said.
		MainClass.update = true;
		run("join Bob monetizer.update");
		String bob = tick(3);
		assertTrue(bob.contains("[Bob] " + say("Update")));
		assertTrue(bob.contains("[Bob] " + say("Join")));
		ConfigManager.modify("config.yml", "JoinMessage", "false");
		run("join Carl");
		assertFalse(tick(3).contains("[Carl]"));
	}

	/**
	 * The timeout guards the part below where the API never answers.
	 */
	@Test(timeout = 60000)
	public void rewardForAWatchedAd() throws Exception {
		enable();
		claim("Steve");
		run("join Alex");
		int counter = MainClass.getCounter();
		assertEquals(200, open(link(run("chat Alex /ad"))));
		// The reward comes at the end of the period: nothing in 599 ticks, then within two ticks
		// the console commands run, viewID goes back to 0, ad to false and last to the current
		// time.
		assertFalse(tick(599).contains(say("Reward")));
		String printed = tick(2);
		assertTrue(printed.contains("Server runs: give Alex minecraft:diamond\n"));
		assertTrue(printed.contains("Server runs: say Thanks to Alex for the support !\n"));
		assertTrue(printed.contains("[Alex] " + say("Reward")));
		assertEquals("0", field("Alex", "viewID"));
		assertEquals("false", field("Alex", "ad"));
		assertTrue(field("Alex", "last").matches("\\d\\d:\\d\\d:\\d\\d \\d\\d/\\d\\d/\\d{4}"));
		// The owner gets the click, the watcher's own clicks stay 0 and the global counter rises
		// by one.
		assertEquals("1", field("Steve", "clicks"));
		assertEquals("0", field("Alex", "clicks"));
		assertEquals(counter + 1, MainClass.getCounter());
		// Without another watch there is no second reward.
		assertFalse(tick(600).contains(say("Reward")));
		// The owner's test link from slot 14 ends in Passed test, not a reward, and clears ad_test
		// and viewID.
		assertEquals(200, open(link(run("click Steve 14"))));
		assertTrue(tick(600).contains("[Steve] §d[§6Monetizer§d] §aPassed test !"));
		assertEquals("false", field("Steve", "ad_test"));
		assertEquals("0", field("Steve", "viewID"));
		// The API address points to a socket that is never read, and 600 ticks run without
		// awaiting async tasks, so commands must still be served while the check hangs; awaitAsync
		// comes after the socket closes, so those requests can end.
		try (ServerSocket silent = new ServerSocket(0)) {
			System.setProperty("monetizer.api", "http://127.0.0.1:" + silent.getLocalPort());
			for (int i = 0; i < 600; i++) {
				server.tick();
			}
			assertTrue(run("monetizer").contains(say("BasicHelp")));
		}
		server.awaitAsync();
	}

	@Test
	public void theOwnerEarnsOnSixClicksInSevenOrOneInTwoWhileAnUpdateIsKnown() throws Exception {
		enable();
		claim("Steve");
		// Over 100 rewards the owner earns between 70 and 100, near six in seven; with an update
		// known the next 100 give between 25 and 75, near one in two, while clicks count all 200.
		for (int i = 0; i < 100; i++) {
			reward("Steve");
		}
		int money = Integer.parseInt(field("Steve", "money"));
		assertTrue(money + " of 100", money > 70 && money < 100);
		MainClass.update = true;
		for (int i = 0; i < 100; i++) {
			reward("Steve");
		}
		money = Integer.parseInt(field("Steve", "money")) - money;
		assertTrue(money + " of 100", money > 25 && money < 75);
		assertEquals("200", field("Steve", "clicks"));
	}

	@Test
	public void autoMessageEveryAutoMessageSeconds() throws Exception {
		// AutoMessage 2 means 40 ticks: nothing after 39, then the message to every player on the
		// 40th.
		write("config.yml", "AutoMessage: 2\n");
		enable();
		run("join Steve", "join Alex");
		assertFalse(tick(39).contains(say("Auto")));
		String printed = tick(1);
		assertTrue(printed.contains("[Steve] " + say("Auto")));
		assertTrue(printed.contains("[Alex] " + say("Auto")));
	}

	@Test
	public void autoMessageZeroIsOff() throws Exception {
		// With AutoMessage 0 no message comes even in 24000 ticks, twenty minutes.
		write("config.yml", "AutoMessage: 0\n");
		enable();
		run("join Steve");
		assertFalse(tick(24000).contains(say("Auto")));
	}

	@Test
	@SuppressWarnings("unchecked")
	public void clicksChartReportsTheClicksSinceItsLastSample() throws Exception {
		enable();
		// The chart's Callable is built from MainClass$1's constructor with the plug-in as its
		// outer instance; the first sample is thrown away, so only later clicks count.
		Constructor<?> chart = Class.forName("fr.telrorio.Monetizer.MainClass$1").getDeclaredConstructors()[0];
		chart.setAccessible(true);
		SingleLineChart clicks = new SingleLineChart("clicks", (Callable<Integer>) chart.newInstance(plugin));
		clicks.getRequestJsonObject((message, error) -> { }, false);
		claim("Steve");
		reward("Steve");
		reward("Steve");
		// Two rewards give a value of 2, and the next sample, with no new clicks, is 0, which
		// bStats sends as no data.
		assertEquals("{\"chartId\":\"clicks\",\"data\":{\"value\":2}}", clicks.getRequestJsonObject((message, error) -> { }, false).toString());
		assertNull(clicks.getRequestJsonObject((message, error) -> { }, false));
	}
}
