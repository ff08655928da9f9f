/*
 * Tests enabling: the files and keys written, what the API's version and status answers lead to,
 * the revision check, how regenerating config.yml and text.yml keeps or replaces values, and
 * ConfigManager.modify read back at once. Each test starts from an emptied plugins folder, so
 * files there come only from write calls or from enable.
 */
package fr.telrorio.Monetizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import fr.telrorio.Monetizer.managers.ConfigManager;

import java.io.File;
import java.io.IOException;

import org.junit.Test;

public class EnableTest extends PluginTest {

	/**
	 * Counts the keys as a line break followed by letters and ': '; "a\nB: 1\nC: 2", for example,
	 * splits into three parts and gives 2.
	 */
	private static int keys(String text) {
		return text.split("\n[A-Za-z]+: ", -1).length - 1;
	}

	@Test
	public void enableWritesBothFilesAndSetsEverythingUp() throws Exception {
		String printed = enable();
		assertTrue(plugin.isEnabled());
		// text.yml gets 76 keys and config.yml 8, ending with ConfigVersion, and with the API at
		// the same version no Update text is printed.
		assertEquals(76, keys(file("text.yml")));
		assertEquals(8, keys(file("config.yml")));
		assertTrue(file("config.yml").endsWith("\nConfigVersion: 1.2.4#en"));
		assertFalse(printed.contains(say("Update")));
		// The bStats config file shows that metrics were started.
		assertTrue(new File("plugins/bStats/config.yml").isFile());
		assertTrue(run("monetizer").contains(say("BasicHelp")));
		run("join Steve monetizer.manage.owner");
		// Two ticks after joining, a holder of monetizer.manage.owner is told that no owner is
		// set; 12000 ticks, ten minutes, bring the Auto message.
		assertTrue(tick(2).contains("[Steve] " + say("NoOwner")));
		assertTrue(tick(12000).contains("[Steve] " + say("Auto")));
	}

	@Test
	public void updateIsToldWhenTheApiHasAnotherVersion() throws Exception {
		// The API answers 1.2.5 while the config holds 1.2.4, so Update is printed and
		// MainClass.update is set.
		switchApi("1.2.5", "Online");
		assertTrue(enable().contains(say("Update")));
		assertTrue(MainClass.update);
		// update is cleared here to watch the periodic check set it again: with the API down,
		// 144000 ticks (two hours) pass without a notice, and once the API answers 1.2.5 the next
		// period tells holders of monetizer.update.
		MainClass.update = false;
		run("join Bob monetizer.update");
		api.stop();
		assertFalse(tick(144000).contains("[Bob] " + say("Update")));
		assertFalse(MainClass.update);
		switchApi("1.2.5", "Online");
		assertTrue(tick(144000).contains("[Bob] " + say("Update")));
	}

	@Test
	public void unreachableApiDisablesThePlugin() throws Exception {
		// With no API answering, enable prints Internet and disables the plug-in, after which its
		// commands print nothing.
		api.stop();
		String printed = enable();
		assertTrue(printed.contains(say("Internet")));
		assertTrue(printed.contains("Disabling Monetizer"));
		assertFalse(plugin.isEnabled());
		assertEquals("", run("monetizer"));
	}

	@Test
	public void unknownRevisionDisablesThePlugin() throws Exception {
		// A server class in the v1_16_R1 package gives a revision with no class under
		// interfaces/versions, so setupVersion fails and the plug-in disables itself.
		server = new org.bukkit.craftbukkit.v1_16_R1.CraftServer(new File("."), stream);
		String printed = enable();
		assertTrue(printed.contains("§d[§6Monetizer§d] §cUnsupported minecraft version !"));
		assertFalse(plugin.isEnabled());
	}

	@Test
	public void regenerationKeepsPresentValuesAndFillsTheRest() throws Exception {
		// /AD is /ad in another case, so it gives way to /reward, and 5m is not an integer, so it
		// gives way to 600; values with inner quotes, backslashes and === come through the
		// rewrite.
		write("config.yml", "AdCommand: \"/AD\"\nAutoMessage: 5m\nJoinMessage: false\nConsoleCommand: 'say \"hi\"'\n");
		write("text.yml", "NoOwner: \"&cNobody\"\nAdWait: \"Wait %time%\"\nSeriousError: \"Oops\"\nJoin: 'Hi===\"there\" \\o/'\n");
		enable();
		String config = file("config.yml");
		assertTrue(config.contains("\nAdCommand: \"/reward\"\n"));
		assertTrue(config.contains("\nAutoMessage: 600\n"));
		assertTrue(config.contains("\nJoinMessage: false\n"));
		assertEquals("say \"hi\"", plugin.getConfig().getString("ConsoleCommand"));
		// Keys that are absent are filled in, such as OwnerUuid with No_one.
		assertTrue(config.contains("\nOwnerUuid: \"No_one\"\n"));
		assertEquals("§cNobody", ConfigManager.getText("NoOwner"));
		assertEquals("Wait %time%", ConfigManager.getText("AdWait"));
		assertEquals("Oops", ConfigManager.getText("SeriousError"));
		assertEquals("Hi\n\"there\" \\o/", ConfigManager.getText("Join"));
		assertTrue(file("text.yml").contains("\nReward: \"&aReward obtained !\"\n"));
	}

	@Test
	public void anotherAdCommandAndAnIntegerAutoMessageAreKept() throws Exception {
		// /ads differs from /ad and -1 is an integer, so both stay as written.
		write("config.yml", "AdCommand: \"/ads\"\nAutoMessage: -1\n");
		enable();
		assertTrue(file("config.yml").contains("\nAdCommand: \"/ads\"\n"));
		assertTrue(file("config.yml").contains("\nAutoMessage: -1\n"));
	}

	@Test
	public void modifySetsTheLineAndIsReadBackAtOnce() throws IOException, ReflectiveOperationException {
		enable();
		// modify takes the value already quoted and replaces only that key's line, so the comment
		// line after it stays; getConfig then reads the new value with no further call.
		ConfigManager.modify("config.yml", "OwnerName", "\"Alex\"");
		assertEquals("Alex", plugin.getConfig().getString("OwnerName"));
		assertTrue(file("config.yml").contains("\nOwnerName: \"Alex\"\n# [Do not touch] Configuration version\n"));
		// &z is no colour code, so only &b becomes §b.
		ConfigManager.modify("text.yml", "Reward", "\"&bGot &zit\"");
		assertEquals("§bGot &zit", ConfigManager.getText("Reward"));
	}
}
