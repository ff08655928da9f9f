/*
 * Tests the /monetizer manage menus by chatting and clicking slots from console lines: the loading
 * menu shown before the main menu, the API status checks, each slot of the main and payment menus,
 * the typed payment address and /monetizer cancel. Player fields are set straight in the API's
 * tables with set, so the money and clicks limits can be hit exactly.
 */
package fr.telrorio.Monetizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.telrorio.Monetizer.managers.ConfigManager;
import fr.telrorio.Monetizer.menu.LoadingMenu;
import fr.telrorio.Monetizer.utils.DataUtils;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;

public class MenuTest extends PluginTest {
	/**
	 * Opens the main menu and clicks slot 12, the payment item, which opens the payment menu.
	 */
	private static final String PAYMENT = "chat Steve /monetizer manage\nclick Steve 12";

	/**
	 * A menu item as the output prints it: its name after ': ', then ' | ' before the lore.
	 */
	private static String item(String key) {
		return ": " + ConfigManager.getText(key) + " | ";
	}

	/**
	 * Each call reopens the payment menu, so the click always lands on a fresh menu.
	 */
	private String payment(String click) {
		run(PAYMENT.split("\n"));
		return run(click);
	}

	@Test
	public void manageOpensTheMainMenuWhileTheApiIsOnline() throws Exception {
		enable();
		run("join Steve monetizer.manage", "join Alex");
		String menu = run("chat Steve /monetizer manage");
		// The loading menu opens first, and the main menu replaces it once the API answers.
		assertTrue(menu.indexOf("opens \"§8§lMonetizer - Loading\"") < menu.indexOf("opens \"§8Monetizer\""));
		for (String key : Arrays.asList("OwnerItem", "TestItem", "PaymentItem", "NoUpdatesItem", "StatsItem", "WebItem", "CloseItem")) {
			assertTrue(key, menu.contains(item(key)));
		}
		assertTrue(menu.contains(item("OwnerItem") + ConfigManager.getText("OwnerLore")));
		// A fresh owner's TotalClicks line shows 0.
		assertTrue(menu.contains(ConfigManager.getText("TotalClicks").replace("%clicks%", "0")));
		assertTrue(run("chat Alex /monetizer manage").contains("[Alex] " + say("NoPermission")));
		assertTrue(run("monetizer manage").contains(say("NoConsole")));
		// For Maintenance and Offline the player gets the status text, and closing the loading
		// menu is the last thing printed, so the main menu never opens.
		for (String status : Arrays.asList("Maintenance", "Offline")) {
			switchApi("1.2.4", status);
			String printed = run("chat Steve /monetizer manage");
			assertTrue(printed.contains("[Steve] " + say(status)));
			assertTrue(printed.endsWith("[Steve] closes \"§8§lMonetizer - Loading\"\n"));
		}
		// With the API down, the player gets Disconnected, the console gets Internet, and the main
		// menu stays shut.
		api.stop();
		String printed = run("chat Steve /monetizer manage");
		assertTrue(printed.contains(say("Internet")));
		assertTrue(printed.contains("[Steve] " + say("Disconnected")));
		assertFalse(printed.contains("opens \"§8Monetizer\""));
	}

	@Test
	public void mainMenuItems() throws Exception {
		enable();
		run("join Alex monetizer.manage");
		// Slot 16 checks for updates: NoFound at the same version; at 1.2.5 it prints Update,
		// turns the item into UpdatesItem and sets MainClass.update.
		assertTrue(run("chat Alex /monetizer manage", "click Alex 16").contains("[Alex] " + say("NoFound")));
		switchApi("1.2.5", "Online");
		String update = run("chat Alex /monetizer manage", "click Alex 16");
		assertTrue(update.contains("[Alex] " + say("Update")));
		assertTrue(update.contains(item("UpdatesItem")));
		assertTrue(MainClass.update);
		// The test slot needs an owner, and claiming ownership needs more than monetizer.manage.
		assertTrue(run("click Alex 14").contains("[Alex] " + say("NoOwner")));
		assertTrue(run("click Alex 10").contains("[Alex] " + say("NoPermission")));
		run("join Steve op", "chat Steve /monetizer manage");
		// An operator's claim writes both their uuid and name into config.yml; a second claim
		// gives AlreadyOwner.
		assertTrue(run("click Steve 10").contains("[Steve] " + say("NowOwner")));
		assertTrue(file("config.yml").contains("\nOwnerUuid: \"" + uuid("Steve") + "\"\n# [Do not touch] Owner name\nOwnerName: \"Steve\"\n"));
		assertTrue(run("click Steve 10").contains("[Steve] " + say("AlreadyOwner")));
		// Only the owner may open the payment menu.
		assertTrue(run("click Alex 12").contains("[Alex] " + say("OwnerReserved")));
		assertTrue(run("click Steve 12").contains("opens \"§8Monetizer - Payment\""));
		run("chat Steve /monetizer manage");
		String test = run("click Steve 14");
		// Slot 14 gives the owner a test link, with t=y, that runs the ClickAction text.
		assertTrue(link(test).startsWith("https://plugin-site.example/monetizer/view?u=" + uuid("Steve") + "&v=" + field("Steve", "viewID") + "&t=y"));
		assertTrue(test.contains("\"value\":\"" + ConfigManager.getText("ClickAction") + "\""));
		// Slot 24 prints the web address, and slot 35 closes the menu.
		assertTrue(run("chat Steve /monetizer manage", "click Steve 24").contains("{\"text\":\"https://plugin-site.example/monetizer\""));
		assertTrue(run("chat Steve /monetizer manage", "click Steve 35").contains("[Steve] closes \"§8Monetizer\"\n"));
	}

	@Test
	public void paymentMenuItems() throws Exception {
		enable();
		claim("Steve");
		set("Steve", "money", "14999");
		set("Steve", "clicks", "14999");
		// Slot 11 pays out: under 15000 money gives PaymentMin.
		assertTrue(payment("click Steve 11").contains("[Steve] " + say("PaymentMin")));
		set("Steve", "money", "15000");
		// 15000 money with 14999 clicks gives SeriousError, so clicks must reach the amount too.
		assertTrue(payment("click Steve 11").contains("[Steve] " + say("SeriousError")));
		set("Steve", "clicks", "15000");
		// With both at 15000, the player is asked for an address and offered a /monetizer cancel
		// button.
		String typing = payment("click Steve 11");
		assertTrue(typing.contains("[Steve] " + say("EnterPaypal")));
		assertTrue(typing.contains("{\"action\":\"run_command\",\"value\":\"/monetizer cancel\"}"));
		run("chat Steve /monetizer cancel");
		set("Steve", "money", "9");
		set("Steve", "clicks", "9");
		// Slot 15 donates: under 10 money gives DonateMin.
		assertTrue(payment("click Steve 15").contains("[Steve] " + say("DonateMin")));
		set("Steve", "money", "10");
		set("Steve", "clicks", "0");
		// Money 10 with no clicks gives SeriousError, and with both at 10 the donation is filed as
		// 10.0 under the player's name and both fields drop to 0.
		assertTrue(payment("click Steve 15").contains("[Steve] " + say("SeriousError")));
		set("Steve", "clicks", "10");
		assertTrue(payment("click Steve 15").contains("[Steve] " + say("Thanks")));
		assertEquals("10.0", DataUtils.getString("donations", "Steve", "amount"));
		assertEquals("0", field("Steve", "money"));
		assertEquals("0", field("Steve", "clicks"));
		// A payment already filed for the player makes slot 11 answer PaymentWait.
		DataUtils.insertRecord("payments", new ArrayList<String>(Arrays.asList(uuid("Steve"), "15000", "me@example.com")));
		assertTrue(payment("click Steve 11").contains("[Steve] " + say("PaymentWait")));
		// Slot 18 closes the payment menu and slot 26 goes back to the main menu.
		assertTrue(payment("click Steve 18").contains("[Steve] closes \"§8Monetizer - Payment\"\n"));
		assertTrue(payment("click Steve 26").contains("opens \"§8Monetizer\""));
	}

	@Test
	public void theTypedAddressFilesThePayment() throws Exception {
		enable();
		claim("Steve");
		run("join Alex");
		// Cancel with nothing pending gives NoUse, for a player and for the console alike.
		assertTrue(run("chat Steve /monetizer cancel").contains("[Steve] " + say("NoUse")));
		assertTrue(run("monetizer cancel").contains(say("NoUse")));
		set("Steve", "money", "20000");
		set("Steve", "clicks", "20000");
		payment("click Steve 11");
		// A cancelled payment leaves chat as it was, so the next line reaches other players.
		assertTrue(run("chat Steve /monetizer cancel").contains("[Steve] " + say("Canceled")));
		assertTrue(run("chat Steve hello").contains("[Alex] <Steve> hello"));
		payment("click Steve 11");
		// The next line after slot 11 is taken as the address and not shown to others; it is
		// stored as typed, so +, & and = must survive the form sent to the API.
		String printed = run("chat Steve me+pay@example.com&amount=1");
		assertFalse(printed.contains("<Steve>"));
		assertTrue(printed.contains("[Steve] " + say("Payment")));
		assertEquals("20000", DataUtils.getString("payments", uuid("Steve"), "amount"));
		assertEquals("me+pay@example.com&amount=1", DataUtils.getString("payments", uuid("Steve"), "address"));
		assertEquals("0", field("Steve", "money"));
		assertEquals("0", field("Steve", "clicks"));
		// Once the payment is filed, chat goes back to normal.
		assertTrue(run("chat Steve again").contains("[Alex] <Steve> again"));
	}

	@Test
	public void clicksInTheLoadingMenuAreCancelled() throws Exception {
		enable();
		run("join Steve");
		// Clicks in the loading menu are cancelled.
		LoadingMenu.openMenu(player("Steve"));
		assertEquals("[Steve] click on slot 0 cancelled\n", run("click Steve 0"));
	}
}
